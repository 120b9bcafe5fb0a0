/*
 * Drives the damage-image step of a report screen. It opens the camera or image picker, shows the
 * picker only while the image count is under a limit and the needed permissions hold, and, once a
 * report exists, compresses the view's images and uploads them. Each action runs inside
 * launchInMainScope, and compression and upload are awaited through awaitInBackground. Every view
 * call is null-safe, so a detached view either ends the coroutine or becomes a failure result.
 */
package app.torretix.presentation

import android.Manifest
import android.os.Build
import app.damage.report.TorreTixState
import damage.TorreTixImageUploader
import app.ext.noOpBinding
import result.Result
import result.failure
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView
import java.io.File

class TorreTixImagePresenter(
    private val uploadTorreTixImagesUseCase: TorreTixImageUploader,
) : LifecyclePresenter<TorreTixImagePresenter.View>() {

    /**
     * When requestPermissionFirst is false nothing happens on attach; when true it goes straight
     * to the image-count check.
     */
    override fun onViewAttached(requestPermissionFirst: Boolean) {
        if (requestPermissionFirst) {
            addDamageImage()
        }
    }

    fun onAddImagePressed() {
        view?.openCamera()
    }

    fun onDocumentSelected(documentId: String) {
        view?.showDocumentSelected(documentId)
        addDamageImage()
    }

    private fun addDamageImage() {
        launchInMainScope {

            // A detached view ends the coroutine before any UI call is made.
            val imageCount = view?.getImageCount() ?: return@launchInMainScope
            // With MAX_IMAGES_COUNT at 2, counts 0 and 1 show the picker and refresh the send
            // button; at 2 or more neither happens.
            if (imageCount < MAX_IMAGES_COUNT) {
                view?.showImagePicker()
                view?.updateSendButton()
            }
        }
    }

    fun onTorreTixCreated(vehicleId: String, reportId: String) {
        launchInMainScope {
            // A compression or upload failure is shown as the create error.
            when (val imagesResult = getCompressedDamageImages()) {
                is Result.Success -> {
                    val images = imagesResult.value
                    // Only an upload failure reaches the view; the TorreTixState of a successful
                    // upload is discarded.
                    if (uploadTorreTixImages(vehicleId, reportId, images) is Result.Failure) view?.showCreateError()
                }
                is Result.Failure -> view?.showCreateError()
            }
        }
    }

    fun onImagesUpdated() {
        addDamageImage()
    }

    fun onPermissionsResult(permissions: Map<String, Boolean>) {
        launchInMainScope {
            // The lookup is null when the map lacks the key, so a missing camera entry is not
            // treated as a denial.
            val cameraPermissionGranted = permissions[Manifest.permission.CAMERA]
            if (cameraPermissionGranted == false) {
                view?.showCameraPermissionDenied()
                return@launchInMainScope
            }
            // From API 33 (TIRAMISU) storage counts as granted without reading the map; below it
            // the READ_EXTERNAL_STORAGE entry decides.
            val storagePermissionGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) true else permissions[Manifest.permission.READ_EXTERNAL_STORAGE]
            if (storagePermissionGranted == false) {
                view?.showStoragePermissionDenied()
                return@launchInMainScope
            }
            // Reached only when neither entry is false; if either entry is absent (null), the else
            // branch makes no visible change.
            if (cameraPermissionGranted == true && storagePermissionGranted == true) {
                askForDocumentImage()
            } else {
                noOpBinding(this@TorreTixImagePresenter)
            }
        }
    }

    private fun askForDocumentImage() {
        launchInMainScope {
            // A null id from the view is written back as the empty string.
            val documentId = view?.getDocumentId()
            view?.setDocumentId(documentId.orEmpty())
        }
    }

    private suspend fun getCompressedDamageImages(): Result<Unit, List<File>> {
        return awaitInBackground {
            // A detached view and a null compression result both become failure(Unit).
            view?.compressDamageImages() ?: failure(Unit)
        }
    }

    private suspend fun uploadTorreTixImages(
        vehicleId: String,
        reportId: String,
        images: List<File>
    ): Result<TorreTixState, Unit> {
        return awaitInBackground {
            uploadTorreTixImagesUseCase.uploadImages(vehicleId, reportId, images)
        }
    }

    interface View : BaseView, Navigation {
        fun openCamera()

        fun getImageCount(): Int
        fun showImagePicker()


        fun showCameraPermissionDenied()
        fun showStoragePermissionDenied()

        suspend fun compressDamageImages(): Result<Unit, List<File>>?

        fun getDocumentId(): String?
        fun setDocumentId(documentId: String)
        fun showDocumentSelected(documentId: String)
        fun showCreateError()


    }

    companion object {
        /**
         * Upper bound checked in addDamageImage; the picker opens only while fewer images than
         * this are held.
         */
        private const val MAX_IMAGES_COUNT = 2
    }
}
