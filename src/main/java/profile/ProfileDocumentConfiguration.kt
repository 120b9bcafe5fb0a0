/*
 * Per-document-type rules: whether it is editable or optional, plus its status.
 */
package profile

import java.io.Serializable

data class ProfileDocumentConfiguration(
        val type: DocumentType,
        val editable: Boolean,
        val optional: Boolean,
        val status: DocumentStatus) : Serializable
