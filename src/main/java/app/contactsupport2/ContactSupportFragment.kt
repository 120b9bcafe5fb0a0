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
import app.core.view.loading.Loading
import app.di3.AppDi
import app.ext.finishActivity
import contact.ContactAction
import itemlist.ItemAdapter
import navigation.CacheEntry
import org.kodein.di.instance

class ContactSupportFragment :
    BindingFragment<ContactSupportBinding>(R.layout.contact_support),
    ContactSupportView {

    private val presenter: ContactSupportPresenter by AppDi.di.instance()
    private val loading: Loading by AppDi.di.instance()
    /**
     * Takes the context plus a command builder; the fragment passes its possibly null context
     * straight through.
     */
    private val navigate: (Context?, (String) -> CacheEntry) -> Unit by AppDi.di.instance()

    /**
     * Assigned in setupRecyclerView, which runs before attachView so view callbacks never hit an
     * uninitialized adapter.
     */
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
        // True only on a fresh start, false when restored from a saved state bundle.
        presenter.attachView(this, savedInstanceState == null)
    }

    private fun setupRecyclerView() {
        adapter = ItemAdapter(
            onPhoneSelected = presenter::onCallSupport,
            onOtherSelected = presenter::onChatSupport
        )
        val manager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.recyclerView.apply {
            layoutManager = manager
            // o0 is called on the RecyclerView before the adapter is set.
            o0()
            // Qualified this is needed because inside apply, adapter refers to the RecyclerView's
            // own property.
            adapter = this@ContactSupportFragment.adapter
        }
    }

    override fun showContactSupportActions(contactActionList: List<ContactAction>) {
        adapter.submitList(contactActionList)
    }

    override fun launchContactAction(command: (String) -> CacheEntry) {
        navigate(context, command)
    }

    override fun showLoading() {
        // Loading dialog is tied to this fragment; hideLoading passes the same fragment to dismiss
        // it.
        loading.addDialog(this)
    }

    override fun hideLoading() {
        loading.hideDialog(this)
    }

    override fun close() {
        finishActivity()
    }
}
