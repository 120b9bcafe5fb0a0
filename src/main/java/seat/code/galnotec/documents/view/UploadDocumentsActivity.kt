/*
 * Hosts the document upload screen, supplying its fragment through BaseActivity with no arguments.
 */
package seat.code.galnotec.documents.view

import androidx.fragment.app.Fragment
import app.base.BaseActivity
import document.upload.UploadDocumentsFragment

class UploadDocumentsActivity : BaseActivity() {

    override fun createFragment(): Fragment = UploadDocumentsFragment.create()
}
