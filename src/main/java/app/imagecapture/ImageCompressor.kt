/*
 * Compresses a picked or captured image into a JPEG written to the shared temp image folder. It
 * returns a Result that fails with an ImageResult. The target file comes from ImagePickerHelper
 * using tempFileSuffix as the file name. clearCompressorCache separately removes the compressor
 * library's own cache folder.
 */
package app.imagecapture

import android.content.Context
import android.graphics.Bitmap
import logging.AppLogger
import result.Result
import result.asFailure
import result.asSuccess
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.default
import id.zelory.compressor.constraint.destination
import id.zelory.compressor.constraint.size
import java.io.File

object ImageCompressor {

    suspend fun compressImage(context: Context, srcFile: File, tempFileSuffix: String): Result<ImageResult, File> {
        // A Unit failure from file preparation is remapped to ImageResult.Unspecified, so it
        // matches this function's failure type.
        val targetImageFile =
            with(ImagePickerHelper) { context.createImageFileResult(filename = tempFileSuffix) }
                .fold(
                    success = { file -> file.asSuccess() },
                    failure = { ImageResult.Unspecified.asFailure() }
                )
        // A failure is already typed as ImageResult and is returned unchanged.
        return when (targetImageFile) {
            is Result.Failure -> targetImageFile
            is Result.Success -> {
                try {
                    val compressedImage =
                        Compressor.compress(context, srcFile) {
                            default(
                                format = Bitmap.CompressFormat.JPEG,
                                quality = 80
                            )
                            // The size constraint targets 1,572,864 bytes, which is 1.5 MiB (1536
                            // × 1024).
                            size(1_572_864L)
                            // The output goes to "<tempFileSuffix>.jpeg" in cacheDir/temp_images.
                            destination(targetImageFile.value)
                        }
                    compressedImage.asSuccess()
                } catch (throwable: Exception) {
                    AppLogger.warn("Error compressing image $tempFileSuffix  :$throwable")
                    // The message may be null; it becomes the ImageResult's reason.
                    ImageResult.CompressionError(throwable.message).asFailure()
                }
            }
        }
    }

    fun clearCompressorCache(context: Context) {
        // Deletion is skipped when the folder does not exist.
        val compressorDirectory = File(context.cacheDir, "compressor")
        if (compressorDirectory.exists()) {
            compressorDirectory.deleteRecursively()
        }
    }
}
