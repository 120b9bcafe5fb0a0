/*
 * Lists the vouchers for checkout and lets the user select one or none, or ask to add a new one.
 * An error-and-retry panel swaps places with the list. The adapter is built in initViews before
 * the presenter is attached. Its selection callbacks are bound straight to presenter methods, and
 * the presenter pushes the list and selection back through setVouchers, selectCode and
 * clearSelection. Retry calls presenter.resume, and navigateTo passes commands to the injected
 * navigate function with this fragment's context.
 */
package app.checkout.ui

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BindingFragment
import app.checkout.di.checkoutDi
import app.presentation.VoucherPresentationModel
import app.resources.first.ResourceIdsOne
import app.ui.decoration.SpacingItemDecoration
import app.ui.extensions.hide
import app.ui.extensions.show
import app.ui.screens.ErrorRetryBinding
import app.ui.screens.FragmentVouchersBinding
import checkout.presentation.CheckoutVouchersPresenter
import checkout.presentation.CheckoutVouchersPresenter.CheckoutVouchersView
import date.format.DateFormatter
import navigation.CacheEntry
import org.kodein.di.instance
import seat.code.galnotec.R
import pass.ui.VoucherAdapter

internal class VouchersFragment : BindingFragment<FragmentVouchersBinding>(R.layout.checkout_vouchers), CheckoutVouchersView {

    private lateinit var adapter: VoucherAdapter

    private lateinit var errorRetryBinding: ErrorRetryBinding

    companion object {
        fun newInstance(): VouchersFragment = VouchersFragment()
    }

    private val navigate: (Context?, deliverResult: (String) -> CacheEntry) -> Unit by checkoutDi.instance()

    /**
     * Used only by the adapter, which receives it at construction.
     */
    private val dateFormatter: DateFormatter by checkoutDi.instance()

    private val presenter: CheckoutVouchersPresenter by checkoutDi.instance()

    private fun setupRecyclerView() {
        val screenLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val spacingItemDecoration = SpacingItemDecoration(
            resources.getDimension(ResourceIdsOne.thirdResourceId).toInt(),
            resources.getDimension(ResourceIdsOne.fourthResourceId).toInt()
        )

        // Bound method references capture the presenter instance resolved at this point. A voucher
        // selection and the none choice each reach their own presenter method.
        adapter = VoucherAdapter(
            presenter::onVoucherSelected,
            presenter::onNoneSelected,
            dateFormatter
        )

        binding.vouchersRecyclerView.apply {
            layoutManager = screenLayoutManager
            addItemDecoration(spacingItemDecoration)
            // A qualified this picks the fragment's lateinit adapter rather than the
            // RecyclerView's own property inside apply.
            adapter = this@VouchersFragment.adapter
        }
    }

    override fun afterViewCreated() {

        // Clicks that follow the previous accepted click within a second are ignored
        val vouchersPresenter = presenter
        // Captured local timestamp that is updated only on accepted clicks. For example, a click
        // at 3000 ms goes through, one at 3900 is dropped and one at 4001 goes through.
        var lastAddClickTime = 0L
        binding.addVoucherButton.setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastAddClickTime > 1000L) {
                lastAddClickTime = SystemClock.elapsedRealtime()
                vouchersPresenter.onAddVoucherClicked()
            }
        }

        // Own timestamp, so add-voucher and retry clicks do not throttle each other.
        var lastRetryClickTime = 0L
        errorRetryBinding.root.setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastRetryClickTime > 1000L) {
                lastRetryClickTime = SystemClock.elapsedRealtime()
                // Retry asks the presenter to resume rather than calling a separate reload method.
                vouchersPresenter.resume()
            }
        }
    }

    override fun initViews(state: Bundle?) {
        setupRecyclerView()
        presenter.attachView(view = this, firstTime = state == null)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentVouchersBinding {
        val binding = FragmentVouchersBinding.inflate(inflater, container, false)

        // Bound on the main root; it must be set here because the retry listener in
        // afterViewCreated uses it.
        errorRetryBinding = ErrorRetryBinding.bind(binding.root)

        return binding
    }

    override fun showError() {
        binding.errorRetryContainer.root.show()
        // Only the list is hidden; the add-voucher button's visibility is left unchanged.
        binding.vouchersRecyclerView.hide()
    }

    override fun hideLoading() {
        binding.errorRetryContainer.root.hide()
        binding.vouchersRecyclerView.show()
    }

    override fun showVouchers(vouchers: List<VoucherPresentationModel>) {
        adapter.setVouchers(vouchers)
    }

    override fun showVoucherSelected(voucher: VoucherPresentationModel) {
        // The adapter matches the selection by the voucher's code, not by the whole model.
        adapter.selectCode(voucher.code)
    }

    override fun navigateTo(command: (String) -> CacheEntry) {
        navigate(context, command)
    }

    override fun showNoneSelected() {
        adapter.clearSelection()
    }
}
