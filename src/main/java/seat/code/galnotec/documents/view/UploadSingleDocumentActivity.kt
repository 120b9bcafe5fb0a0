/*
 * Hosts the upload screen for one document, taking the required document type and the update flag
 * from the intent's data URI.
 */
package seat.code.galnotec.documents.view

import androidx.fragment.app.Fragment
import app.base.BaseActivity
import document.upload.UploadSingleDocumentFragment

class UploadSingleDocumentActivity : BaseActivity() {

    private fun getDocumentType() = intent.data?.getQueryParameter("documentType")
        ?: throw IllegalArgumentException("The document type must not be null.")

    /**
     * Only true in any letter case gives true; a missing parameter or any other text gives false.
     */
    private fun isUpdate() =
        intent.data?.getQueryParameter("isUpdate").toBoolean()

    override fun createFragment(): Fragment = UploadSingleDocumentFragment.newInstance(
        getDocumentType(),
        isUpdate = isUpdate()
    )
}
