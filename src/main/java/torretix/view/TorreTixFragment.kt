/*
 * Runs a damage-report screen with a text description and a growing list of photo slots, acting as
 * the view for two presenters. Each slot is a TorreTixItem added to reportImagesLayout and tagged
 * with a millisecond timestamp. Tapping a slot stores that tag and requests camera and storage
 * permissions, and the result map goes to the image presenter. When setDocumentId is called, the
 * fragment opens a camera or gallery chooser, and the returned file is bound into the slot with
 * the matching tag. Sending passes the description and the fragment arguments to the report
 * presenter, while compressDamageImages gathers scaled copies from the bound slots.
 */
package torretix.view

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.annotation.SuppressLint
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.children
import androidx.fragment.app.commit
import app.base.BindingFragment
import app.damage.report.CreateTorreTixParams
import app.torretix.presentation.TorreTixImagePresenter
import app.torretix.presentation.TorreTixPresenter
import app.dialog.ActionDialogFragment
import app.ext.showCameraRationaleDialog
import app.ext.showErrorDialog
import app.ext.showMediaFilesRationaleDialog
import app.imagecapture.ImagePickerHelper
import app.imagecapture.ScaleMode
import app.ui.binding.FragmentTorreTixBinding
import app.ui.extensions.disable
import app.ui.extensions.enable
import app.ui.extensions.tagFor
import app.ui.extensions.withArguments
import torretix.R
import logging.Logger
import modules.AppDi
import org.kodein.di.instance
import result.Result
import result.mapToResult
import java.io.File

class TorreTixFragment :
    BindingFragment<FragmentTorreTixBinding>(R.layout.fragment_damage_report),
    TorreTixPresenter.View,
    TorreTixImagePresenter.View {

    /**
     * Resolved from the AppDi container on first access; initViews attaches this fragment to both
     * presenters.
     */
    private val torreTixPresenter: TorreTixPresenter by AppDi.di.instance()

    private val damageImagePresenter: TorreTixImagePresenter by AppDi.di.instance()


    /**
     * Tag of the slot the open chooser was launched for; it stays empty until setDocumentId
     * succeeds, and the camera callback reads it to name the file and find the slot.
     */
    private var documentId: String = ""

    /**
     * Tag of the slot tapped most recently, set by updateReportId and returned by getDocumentId;
     * it is null until a slot is tapped.
     */
    private var reportId: String? = null

    /**
     * Acts only on RESULT_OK: a cancelled chooser, a detached fragment or a null load result does
     * nothing, and a failed load is only logged.
     */
    private val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                context?.let { context ->
                    loadImageFile(context, documentId, result.data)?.let { result ->
                        when (result) {
                            is Result.Success -> attachImage(documentId, result.value)
                            is Result.Failure -> Logger.error(
                                "UploadDocuments - Something went wrong getting the image File"
                            )
                        }
                    }
                }
            }
        }

    /**
     * Registered while the fragment is constructed, as the Activity Result API requires before
     * start; the permission-to-granted map is passed straight to the image presenter.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            damageImagePresenter.onPermissionsResult(result)
        }

    companion object {

        /**
         * These argument keys must match the ones read by the bookingId and vehicleId getters.
         */
        fun create(
            vehicleId: String,
            bookingId: String?
        ) = TorreTixFragment().withArguments(
            "extra:vehicleId" to vehicleId,
            "extra:bookingId" to bookingId,
        )
    }

    /**
     * Null when the fragment was created without a booking.
     */
    private val bookingId: String?
        get() {
            return arguments?.getString("extra:bookingId")
        }

    /**
     * Throws IllegalArgumentException with this message if the argument is missing, so a report is
     * never sent without a vehicle id.
     */
    private val vehicleId: String
        get() = requireNotNull(arguments?.getString("extra:vehicleId")) {
            "The vehicle id argument must not be null."
        }

    /**
     * Collects only TorreTixItem children, so other views in the layout are ignored when
     * gathering images.
     */
    private val imageFilesResult
        get() =
            binding.reportImagesLayout.children
                .filterIsInstance<TorreTixItem>()
                .mapToResult()

    private fun loadImageFile(context: Context, documentId: String, intent: Intent?): Result<Unit, File>? {
        // The source file name is the slot tag plus the SOURCE mode, which keeps it apart from the
        // scaled copy named in TorreTixItem.
        return ImagePickerHelper.getImageFromResult(context, intent, documentId + ScaleMode.SOURCE.name)
    }

    /**
     * Asks for both permissions in one request, so both answers arrive together in the map handled
     * by permissionLauncher.
     */
    private fun requestPermissions() {
        permissionLauncher.launch(arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE))
    }

    /**
     * Finds a slot by the timestamp tag set in showImagePicker; findViewWithTag returns the first
     * match, or null once the slot has been removed.
     */
    private fun findItemByTag(documentId: String): TorreTixItem? {
        return binding.reportImagesLayout.findViewWithTag(documentId)
    }

    /**
     * If the slot is gone, the image is dropped and the presenter is not told. Otherwise the
     * slot's remove button reports its tag through onDocumentSelected, and onImagesUpdated runs
     * after binding.
     */
    private fun attachImage(documentId: String, file: File) {
        val item = findItemByTag(documentId) ?: return
        item.bindFile(file) {
            damageImagePresenter.onDocumentSelected(documentId)
        }
        damageImagePresenter.onImagesUpdated()
    }

    override fun setDocumentId(documentId: String) {
        // documentId is stored only after the intent is built, so a failure leaves the previous
        // tag in place. Anything thrown here, including by launch, is logged and then handed back
        // through onAddImagePressed.
        try {

            val context = this.context
            if (context != null) {
                // Uses the same naming as loadImageFile, so the chooser and the callback refer to
                // one file.
                val fileToCreate = documentId + ScaleMode.SOURCE.name
                val title = context.getString(R.string.documents_get_images)
                val intent = ImagePickerHelper.createChooserIntent(context, fileToCreate, title)

                this.documentId = documentId
                cameraLauncher.launch(intent)
            }
        } catch (error: Throwable) {
            Logger.warning("No default camera or gallery app. Error: $error")
            damageImagePresenter.onAddImagePressed()
        }
    }

    override fun showImagePicker() {


        val binding = binding
        val context = this.context
        if (context != null) {
            val view = TorreTixItem(context)
            // The current time in milliseconds becomes the slot's identity for findItemByTag,
            // updateReportId and the camera callback.
            view.tag = System.currentTimeMillis().toString()

            // Ignores clicks that come within a second of the previous one
            var lastClickTime: Long = 0
            // lastClickTime lives in this closure, so each slot has its own window, and because
            // elapsedRealtime counts from boot the first tap normally passes. Example: taps at
            // 5000 and 5600 ms differ by 600, so the second is ignored; a tap at 6100 differs from
            // 5000 by 1100 and passes.
            view.setOnClickListener {
                val currentTime = SystemClock.elapsedRealtime()
                if (currentTime - lastClickTime > 1000L) {
                    lastClickTime = SystemClock.elapsedRealtime()
                    updateReportId(view.tag.toString())
                    requestPermissions()
                }
            }

            binding.reportImagesLayout.addView(view)
        }
    }

    /**
     * Adds an error dialog, built from the report_creation_error strings, as a child fragment. It
     * is skipped when the fragment is not added, because getString and childFragmentManager need a
     * host.
     */
    override fun openCamera() {
        if (isAdded) {
            val tag = tagFor(ActionDialogFragment::class)
            childFragmentManager.commit {
                add(
                    ActionDialogFragment.newInstance(
                        icon = R.drawable.ic_error,
                        iconTint = R.color.error_icon_tint,
                        title = getString(R.string.report_creation_error_dialog_title),
                        subtitle = getString(R.string.report_creation_error_dialog_subtitle),
                        action = getString(R.string.report_creation_error_dialog_positive),
                        isCancelable = true
                    ),
                    tag
                )
            }
        }
    }

    /**
     * The button is disabled only when the description is empty and the layout has at most one
     * child. Example: empty text with 1 child disables it; empty text with 2 children, or any text
     * with 0 children, enables it.
     */
    override fun updateSendButton() {
        val editText = binding.damageDescription.text
        if (editText.isEmpty() && getImageCount() <= 1) {
            binding.sendReportButton.disable()
        } else {
            binding.sendReportButton.enable()
        }
    }

    /**
     * Slots with no bound file, or whose compression fails, give null and are dropped, so the list
     * can be shorter than the slot count. A failed imageFilesResult is returned as is.
     */
    override suspend fun compressDamageImages(): Result<Unit, List<File>> {
        return when (val imageFiles = imageFilesResult) {
            is Result.Success -> Result.Success(
                imageFiles.value.toList().mapNotNull { it.getScaledImage() }
            )
            is Result.Failure -> imageFiles
        }
    }

    override fun afterViewCreated() {

        val binding = binding
        // Back navigation goes through the presenter instead of popping the screen here.
        binding.toolbar.setNavigationOnClickListener {
            torreTixPresenter.onBackPressed()
        }

        binding.damageDescription.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    s.toString()
                    // Every text change calls onContinue; the before and after callbacks do
                    // nothing.
                    torreTixPresenter.onContinue()
                }

                override fun afterTextChanged(s: Editable?) {
                }
            }
        )

        // Ignores clicks that come within a second of the previous one
        var lastClickTime: Long = 0
        // Has its own one-second window, separate from the slot listeners. The report always uses
        // the fixed title and the description as it reads at tap time.
        binding.sendReportButton.setOnClickListener {
            val currentTime = SystemClock.elapsedRealtime()
            if (currentTime - lastClickTime > 1000L) {
                lastClickTime = SystemClock.elapsedRealtime()
                torreTixPresenter.onSendTorreTixPressed(
                    vehicleId = vehicleId,
                    params = CreateTorreTixParams(
                        title = "Mobile Report",
                        description = binding.damageDescription.text.toString(),
                        bookingId = bookingId
                    )
                )
            }
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // The flag is true only on first creation and false after recreation from saved state; the
        // report presenter is attached before the image presenter.
        torreTixPresenter.attachView(this, savedInstanceState == null)
        damageImagePresenter.attachView(this, savedInstanceState == null)
    }

    override fun showReportCreated(reportId: String) {
        // Tells the image presenter the vehicle and the new report id before the dialog, whether
        // or not the fragment is still added.
        damageImagePresenter.onTorreTixCreated(vehicleId, reportId)

        // Dismissing this success dialog calls onCancel on the report presenter.
        if (isAdded) {
            val tag = tagFor(ActionDialogFragment::class)
            childFragmentManager.commit {
                add(
                    ActionDialogFragment.newInstance(
                        icon = R.drawable.ic_success,
                        iconTint = R.color.success_icon_tint,
                        title = resources.getString(R.string.damage_feedback_positive),
                        action = resources.getString(R.string.damage_feedback_cta),
                        isCancelable = true,
                        onDismiss = torreTixPresenter::onCancel
                    ),
                    tag
                )
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentTorreTixBinding.inflate(inflater, container, false)

    /**
     * Matches the count rule in updateSendButton: more than one child is required.
     */
    override fun isSubmitAllowed(): Boolean = getImageCount() > 1

    /**
     * Counts every child, whether bound, empty or of another view type, unlike imageFilesResult,
     * which keeps only TorreTixItem.
     */
    override fun getImageCount(): Int {
        return binding.reportImagesLayout.childCount
    }

    override fun showCameraPermissionDenied() {
        showCameraRationaleDialog()
    }

    override fun showStoragePermissionDenied() {
        showMediaFilesRationaleDialog()
    }

    /**
     * Does nothing when the fragment is detached and activity is null.
     */
    override fun close() {
        activity?.finish()
    }

    override fun getDocumentId(): String? {
        return reportId
    }

    /**
     * Called from each slot's click listener with that slot's tag.
     */
    fun updateReportId(reportId: String?) {
        this.reportId = reportId
    }

    override fun showCreateError() {
        showErrorDialog()
    }

    override fun showDocumentSelected(documentId: String) {
        // Removes the slot tagged documentId from the layout.
        binding.reportImagesLayout.removeView(findItemByTag(documentId))
    }

    @SuppressLint("SetTextI18n")
    override fun showLicencePlate(licensePlate: String) {
        // Joins the label and the plate with one space in code instead of a format string, which
        // is why the lint check is suppressed.
        binding.titleText.text = resources.getString(R.string.damage_report_license_plate) + " " + licensePlate
    }
}
