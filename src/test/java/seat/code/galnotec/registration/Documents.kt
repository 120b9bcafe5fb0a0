/*
 * Helpers for the documents screens, used in a set order. allowGallery prepares the test
 * application so that an image pick can be started and resolved. image writes a small JPEG, and
 * captureList waits for an upload list that is ready. pick then taps one document part and answers
 * the activity start it causes. Because pick reads the next started activity, nothing else may
 * start an activity between the tap and the answer.
 */
package seat.code.galnotec.registration

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import seat.code.galnotec.awaitMain
import seat.code.galnotec.main.tap
import upload.UploadDocumentsFragment
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/**
 * The host's part of the documents screens: the camera and media permissions, a gallery app that
 * answers the image chooser, and the image that the test hands back from it.
 */
object Documents {

    /** Grants the camera and media permissions and installs an app that picks images. */
    fun allowGallery() {
        val app = RuntimeEnvironment.getApplication()
        // The permissions are granted on the application's shadow, so the screen's permission
        // checks pass without a request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        // This pick activity exists only in the shadow package manager.
        val gallery = ComponentName("gallery.app", "gallery.app.PickActivity")
        shadowOf(app.packageManager).addActivityIfNotPresent(gallery)
        shadowOf(app.packageManager).addIntentFilterForActivity(gallery, IntentFilter(Intent.ACTION_PICK).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataType("image/*")
        })
    }

    /** A photo of a document, made by the test. */
    fun image(): File = File.createTempFile("document", ".jpg").also {
        // A 64 by 40 RGB image written as JPEG into a new temp file, so the returned file decodes
        // as a real image.
        ImageIO.write(BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB), "jpg", it)
    }

    /** The capture list that [host] shows (other than [previous]), once its document views are in. */
    fun captureList(host: Fragment, previous: Fragment? = null): UploadDocumentsFragment = awaitMain {
        // The host may hold several upload lists at once. A list counts only when it is not
        // [previous] and its documents_container holds child views. After a step is saved, passing
        // the old list as [previous] keeps the wait from returning that old list again.
        host.childFragmentManager.fragments.filterIsInstance<UploadDocumentsFragment>()
            .firstOrNull { it !== previous && it.view?.findViewById<android.view.ViewGroup>(seat.code.galnotec.R.id.documents_container)?.childCount != 0 }
    }

    /** Taps the view of document part [part] in [list]; the chooser it opens is answered with [image], or cancelled when null. */
    fun pick(list: Fragment, part: String, image: File?) {
        // Each part's view carries the part's name as its tag, for example "idCard", and tapping
        // it starts the chooser.
        tap(list.requireView().findViewWithTag<View>(part))
        // nextStartedActivity takes the chooser intent off the shadow's queue; receiveResult below
        // needs that same intent to deliver the answer.
        val chooser = awaitMain { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        // A null [image] sends RESULT_CANCELED with no data. A file sends RESULT_OK with the
        // file's URI as the intent data, as an image picked in the gallery would.
        val picked = image?.let { Intent().setData(Uri.fromFile(it)) }
        shadowOf(list.requireActivity()).receiveResult(chooser, if (image != null) Activity.RESULT_OK else Activity.RESULT_CANCELED, picked)
    }
}
