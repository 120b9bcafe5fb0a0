/*
 * Models a document image state as one of two shared singleton states or one of three cases that
 * each carry a document id.
 */
package documents

sealed class DocumentImageState {
    object Pending : DocumentImageState()
    object Ready : DocumentImageState()

    data class DocumentImageUnsuitable(val documentId: String) : DocumentImageState()
    data class DocumentImageNotPresent(val documentId: String) : DocumentImageState()
    data class DocumentImageNotSent(private val documentId: String) : DocumentImageState()
}
