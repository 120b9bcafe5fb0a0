/*
 * Builds camera and gallery intents for picking an image and turns the activity result into a file
 * named "<filename>.jpeg" under cacheDir/temp_images. Each availability, permission and
 * resolvability check returns a Result and is chained with flatMap/map. The first failure
 * short-circuits the chain and becomes a null intent with an info log. The camera is told, through
 * a FileProvider URI, to write straight into that same file path. getImageFromResult must
 * therefore get the same filename that was passed when the intents were built. clearTempImages
 * removes the whole folder.
 */
package app.imagecapture

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import logging.AppLogger
import result.Result
import result.asFailure
import result.asSuccess
import result.flatMap
import result.map
import app.result.conversion.asResult
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

object ImagePickerHelper {

    /**
     * Returns null only when neither the camera intent nor the gallery intent can be built.
     */
    fun createChooserIntent(context: Context, filename: String, title: String): Intent? {
        val chooserIntents = ArrayList<Intent>()
        createCameraIntent(context, filename)?.let {
            chooserIntents += it
        }
        createPickImageIntent(context)?.let {
            chooserIntents += it
        }
        // the last intent becomes the chooser's main intent, the remaining ones are offered beside it
        val mainIntent = chooserIntents.takeIf { it.isNotEmpty() }?.let {
            // With both intents present, the list is [camera, gallery] and lastElement is 1.
            // Gallery becomes the chooser target and camera goes into EXTRA_INITIAL_INTENTS. The
            // removal runs before toTypedArray, so the main intent is not repeated in the extras.
            Intent.createChooser(it.removeAt(it.lastElement), title)
                .apply {
                    putExtra(
                        Intent.EXTRA_INITIAL_INTENTS,
                        chooserIntents.toTypedArray()
                    )
                }
        }
        return mainIntent
    }

    fun createCameraIntent(context: Context, filename: String): Intent? {
        // Checks run in order: camera feature, then target file, then intent, then a resolving
        // activity. Every failure ends in the same null result.
        val safePicChecks =
            checkCameraAvailability(context)
                .flatMap { context.createImageFileResult(filename) }
                .map { picFile ->
                    buildCameraIntent(context, picFile)
                }
                .flatMap { intent -> checkActivityResolvable(intent, context) }
        return when (safePicChecks) {
            is Result.Success -> safePicChecks.value
            is Result.Failure -> null.also {
                AppLogger.info("No camera available")
            }
        }
    }

    @Suppress("ReturnCount")
    fun createPickImageIntent(context: Context): Intent? {
        val safeIntentChecks =
            checkPickPermission(context)
                .flatMap { buildGalleryIntent().asSuccess() }
                .flatMap { intent -> checkActivityResolvable(intent, context) }
        return when (safeIntentChecks) {
            is Result.Success -> safeIntentChecks.value
            is Result.Failure -> null.also {
                AppLogger.info("Cannot pic up images from gallery")
            }
        }
    }

    /**
     * Declared as a Context extension, so callers outside the object reach it through
     * with(ImagePickerHelper). It only resolves the path and creates the folder if missing. Any
     * exception is logged, sent to Crashlytics and returned as a Unit failure.
     */
    fun Context.createImageFileResult(
        filename: String
    ): Result<Unit, File> {
        return runCatching {
            getImageFile(this@createImageFileResult, filename).asSuccess()
        }.onFailure { e ->
            AppLogger.error(e)
            FirebaseCrashlytics.getInstance().recordException(e)
        }.getOrNull() ?: Unit.asFailure()
    }

    /**
     * Returns the file only when it already exists on disk; returns null otherwise or on error.
     */
    fun findExistingImageFile(context: Context, filename: String): File? {
        return runCatching {
            val file = getImageFile(context, filename)
            if (file.exists()) file else null
        }.onFailure { e ->
            AppLogger.error(e)
            FirebaseCrashlytics.getInstance().recordException(e)
        }.getOrNull()
    }

    fun getImageFromResult(
        context: Context,
        imageReturnedIntent: Intent?,
        filename: String
    ): Result<Unit, File> {
        // Example with filename "doc1": the path is .../temp_images/doc1.jpeg. If the intent
        // carries no data, that path is returned as is. If the data is a URI whose text does not
        // contain the path, the content is copied into it.
        return context.createImageFileResult(filename)
            .flatMap { imageFile ->
                // no returned data, or data pointing at the prepared file, means the camera wrote the image
                val isCameraUser = if (imageReturnedIntent?.data != null) {
                    imageReturnedIntent.data.toString().contains(imageFile.toString())
                } else {
                    true
                }
                when (isCameraUser) {
                    true -> {
                        imageFile.asSuccess()
                    }

                    false -> {
                        // The copy target is the same path as imageFile, so an earlier file with
                        // this name is overwritten.
                        copyUriToFile(context, imageReturnedIntent?.data, filename)
                            ?.asSuccess()
                            ?: Unit.asFailure()
                    }
                }
            }
    }

    private fun copyUriToFile(
        context: Context,
        uri: Uri?,
        filename: String
    ): File? {
        // Returns null when uri is null, when the resolver gives no stream, or when any step
        // throws. Exceptions are also logged and reported.
        return runCatching {
            val newFile = getImageFile(context, filename)
            if (uri != null) {
                val inputStream = context.contentResolver.openInputStream(uri)
                if (inputStream != null) {
                    val out: OutputStream = FileOutputStream(newFile)
                    // Copies in 1024-byte chunks until read returns -1 at end of stream.
                    val buf = ByteArray(1024)
                    var len: Int
                    while (inputStream.read(buf).also { len = it } > 0) {
                        out.write(buf, 0, len)
                    }
                    out.close()
                    inputStream.close()
                    newFile
                } else {
                    null
                }
            } else {
                null
            }
        }.getOrElse { e ->
            AppLogger.error(e)
            FirebaseCrashlytics.getInstance().recordException(e)
            null
        }
    }

    private fun getImageFile(context: Context, filename: String): File {
        // A given filename always maps to one path, so repeated captures replace each other.
        return File(getImagesFolder(context), "$filename.jpeg")
    }

    private val Context.fileProviderName: String
        get() {
            // FileProvider.getUriForFile looks up a provider by this authority string.
            return "${packageName}.fileprovider"
        }

    /**
     * Only used on a non-empty list, so the index is never -1.
     */
    private val List<Intent>.lastElement: Int
        get() {
            return size - 1
        }

    private fun getImagesFolder(context: Context): String {
        val folderName = "temp_images"
        // mkdir creates just this one level under cacheDir.
        val folder = File(context.cacheDir, folderName).apply {
            if (!exists()) {
                mkdir()
            }
        }
        return folder.absolutePath
    }

    /**
     * Removes every file getImageFile can produce, so findExistingImageFile returns null
     * afterwards.
     */
    fun clearTempImages(context: Context) {
        File(context.cacheDir, "temp_images").let { folder ->
            if (folder.exists()) {
                folder.deleteRecursively()
            }
        }
    }

    private fun buildCameraIntent(context: Context, file: File): Intent {
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val photoURI = FileProvider.getUriForFile(
            context,
            context.fileProviderName,
            file
        )
        // EXTRA_OUTPUT makes the camera app write the full image to the prepared file.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
        return cameraIntent
    }

    private fun buildGalleryIntent(): Intent {
        return Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        ).apply {
            type = "image/*"
        }
    }

    private fun checkCameraAvailability(context: Context): Result<Unit, Unit> {
        val isCameraAvailable: Boolean =
            context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
        return isCameraAvailable.asResult()
    }

    private fun checkActivityResolvable(intent: Intent, context: Context): Result<Unit, Intent> {
        // resolveActivity returns null when no installed activity handles the intent, which turns
        // into a failure.
        return intent.takeIf { it.resolveActivity(context.packageManager) != null }
            ?.asSuccess()
            ?: Unit.asFailure()
    }

    @Suppress("CheckPermission")
    private fun checkPickPermission(context: Context): Result<Unit, Unit> {
        val hasPermission = hasStoragePermission(context)
        return hasPermission.asResult()
    }

    private fun hasStoragePermission(context: Context): Boolean {
        // From API 33 (TIRAMISU) on, storage permission is treated as granted without any check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) return true
        return run {
            val permission = Manifest.permission.READ_EXTERNAL_STORAGE
            ContextCompat.checkSelfPermission(
                context,
                permission
            ) == PackageManager.PERMISSION_GRANTED
        }
    }
}
