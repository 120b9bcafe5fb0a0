/*
 * Shows a list of support contact methods and passes user actions to a presenter. On view setup
 * the fragment builds the adapter, wiring phone and form row clicks to the presenter, then
 * attaches itself as the presenter's view. The presenter calls back to fill the list, show or hide
 * a loading dialog, launch a contact action or close the activity, and the toolbar's navigation
 * button asks it to close.
 */
package app.contactsupport2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingFragment
import app.contactsupport.R
import app.contactsupport.databinding.ContactSupportBinding
import app.contactsupport.ContactSupportPresenter
import app.contactsupport.ContactSupportPresenter.ContactSupportView
import dialog.FragmentDialogHelper
import app.di3.getAppDi
import app.ext.finishActivity
import contact.ContactMethod
import itemlist.ItemAdapter
import navigation.CacheEntry
import org.kodein.di.instance

class ContactSupportFragment :
    BindingFragment<ContactSupportBinding>(R.layout.contact_support),
    ContactSupportView {

    private val presenter: ContactSupportPresenter by getAppDi().instance()
    private val loading: FragmentDialogHelper by getAppDi().instance()
    private val navigate: (Context?, (String) -> CacheEntry) -> Unit by getAppDi().instance()

    private lateinit var adapter: ItemAdapter

    companion object {
        fun newInstance() = ContactSupportFragment()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = ContactSupportBinding.inflate(inflater, container, false)

    override fun afterViewCreated() {
        binding.toolbar.setNavigationOnClickListener { presenter.onCloseClicked() }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        setupRecyclerView()
        // The adapter is set up first so that showContactSupportActions, which reads the lateinit
        // adapter, works even if the presenter sends the list during attach. The flag is true only
        // on a fresh start, not when restoring saved state.
        presenter.attachView(this, savedInstanceState == null)
    }

    private fun setupRecyclerView() {
        adapter = ItemAdapter(
            phoneItemClicked = presenter::onCallSupport,
            formItemClicked = presenter::onChatSupport
        )
        val manager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.recyclerView.apply {
            layoutManager = manager
            // The rows don't change the list's size, so its layout doesn't wait for the adapter.
            setHasFixedSize(true)
            // The qualified name is needed because inside apply a bare adapter means the
            // RecyclerView's own property.
            adapter = this@ContactSupportFragment.adapter
        }
    }

    override fun showContactSupportActions(contactActionList: List<ContactMethod>) {
        adapter.submitList(contactActionList)
    }

    override fun launchContactAction(command: (String) -> CacheEntry) {
        navigate(context, command)
    }

    override fun showLoading() {
        loading.addDialog(this)
    }

    override fun hideLoading() {
        loading.hideDialog(this)
    }

    override fun close() {
        finishActivity()
    }
}
