/*
 * Describes one profile document by its type, verification status and version.
 */
package profile

import java.io.Serializable

data class ProfileDocument(
        val type: DocumentType,
        val status: DocumentStatus,
        val version: Int) : Serializable
