/*
 * Serializable description of one document slot; only the optional flag is mutable.
 */
package app.documents

import java.io.Serializable

data class DocumentConfiguration(
    val id: String,
    val type: DocumentType,
    val parentType: ParentDocumentType,
    var optional: Boolean,
) : Serializable
