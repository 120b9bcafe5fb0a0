/*
 * Pairs a document id with its captured file; both have default values.
 */
package app.documents

import java.io.File

data class RegistrationDocument(
    val id: String = "",
    val file: File? = null
)
