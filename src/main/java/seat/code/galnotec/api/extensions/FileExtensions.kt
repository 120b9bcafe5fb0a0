/*
 * Wraps a file as a multipart form-data part typed as a JPEG image.
 */
package seat.code.galnotec.api.extensions

import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

private const val MEDIA_TYPE_IMAGE = "image/jpeg"

fun File.toFilePart(partName: String): MultipartBody.Part {
    val mediaType = MEDIA_TYPE_IMAGE.toMediaType()
    val requestBody = this.asRequestBody(mediaType)
    // The part's filename is the file's own name, and the declared type is JPEG whatever bytes the
    // file holds.
    return MultipartBody.Part.createFormData(partName, name, requestBody)
}
