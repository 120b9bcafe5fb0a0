/*
 * Failure reasons for image handling: Unspecified when no target file could be prepared,
 * CompressionError carrying the exception message.
 */
package app.imagecapture

@Suppress("DataClassContainsFunctions", "DataClassPrivateConstructor")
sealed class ImageResult(private val reason: String? = null) {

    object Unspecified : ImageResult()

    data class CompressionError(val errorMsg: String?) : ImageResult(errorMsg)

    override fun toString(): String {
        return this::class.java.canonicalName + " reason=" + reason
    }

}
