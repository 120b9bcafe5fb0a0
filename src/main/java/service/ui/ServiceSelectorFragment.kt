/*
 * Bottom sheet that lists the user's services and acts as the view for ServiceSelectorPresenter.
 * initViews builds the list before attaching the presenter, so the adapter exists when the
 * presenter first calls back. Tapping a row sends that UserService to the presenter; onSaveSuccess
 * then closes the sheet. Loading and error dialogs are driven by the presenter through the
 * injected helper.
 */
package service.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.UserService
import app.base.BaseBottomSheetFragment
import app.di7.getAppDi
import app.ext.showErrorDialog
import com.google.firebase.crashlytics.FirebaseCrashlytics
import documents.presenter.ServiceSelectorPresenter
import dialog.FragmentDialogHelper
import logging.AppLogger
import org.kodein.di.instance
import service.adapter.ServiceAdapter
import service.databinding.ServiceSelectorBinding

class ServiceSelectorFragment :
    BaseBottomSheetFragment<ServiceSelectorBinding>(), ServiceSelectorPresenter.ServiceSelectorView {

    companion object {
        fun create() : ServiceSelectorFragment = ServiceSelectorFragment()
    }

    private val presenter: ServiceSelectorPresenter by getAppDi().instance()
    private val loading: FragmentDialogHelper by getAppDi().instance()
    /**
     * Assigned only in setupRecyclerView. Reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: ServiceAdapter
    /**
     * Created once per fragment and handed to the adapter, which calls it with the tapped service.
     */
    private val userServiceListener = { userService: UserService -> presenter.onSelectedUserService(userService) }


    private fun setupRecyclerView(){
        adapter = ServiceAdapter(userServiceListener)
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.recyclerView.setLayoutManager(layoutManager)
        binding.recyclerView.invalidateItemDecorations()
        binding.recyclerView.adapter = adapter
    }


    /**
     * dismiss can throw, for example after state has been saved. The error is logged and reported
     * rather than crashing.
     */
    override fun onSaveSuccess() {
        try {
            dismiss()
        } catch (error: Throwable) {
            AppLogger.d(error)
            FirebaseCrashlytics.getInstance().recordException(error)
        }
    }


    /**
     * This order matters: attaching the presenter first could reach showUserServices while the
     * adapter is still unset.
     */
    override fun initViews(bundle: Bundle?) {
        setupRecyclerView()
        presenter.attachView(this, bundle == null)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ServiceSelectorBinding {
        return ServiceSelectorBinding.inflate(inflater, container, false)
    }

    override fun showLoading() {
        loading.showDialog(this)
    }

    override fun hideLoading() {
        loading.dismissDialog(this)
    }

    /**
     * Closing the error dialog calls presenter.onClose.
     */
    override fun showError(){
        showErrorDialog { presenter.onClose() }
    }

    /**
     * Hands the whole list to the adapter. An empty list is passed through unchanged.
     */
    override fun showUserServices(userServices: List<UserService>) {
        adapter.submitServices(userServices)
    }

}
