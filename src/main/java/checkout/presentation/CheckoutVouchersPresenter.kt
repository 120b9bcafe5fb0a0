/*
 * Drives the checkout voucher screen. On resume it loads the stored voucher selection, then the
 * user's vouchers, and shows the list with the selected code marked, or an error if either load
 * fails. Selecting a voucher or choosing none saves or clears the stored selection through a use
 * case before the view is told. The add button logs a tracking event and navigates to the vouchers
 * deeplink. Each view call goes through the nullable view, so it is skipped when no view is
 * attached.
 */
package checkout.presentation

import tracking.Tracker
import result.Result
import result.success
import app.deeplink.VouchersDeeplink
import analytics.event.ButtonEvent
import mapper.VoucherPresentationMapper
import navigation.CacheEntry
import app.payment.EighthOptionBase
import app.payment.SelectedVoucher
import app.payment.SixthOptionBase
import app.payment.Voucher
import app.presentation.VoucherPresentationModel
import mvp.presenter.LifecyclePresenter
import tracking.track
import app.lifecycle.BaseView
import usecase.ClearTariffCacheUseCase
import usecase.GetVoucherUseCase
import usecase.GetVouchersUseCase
import usecase.SaveVoucherUseCase

/***
 * Presenter class responsible for handling the specific business logic for the Vouchers screen
 */
class CheckoutVouchersPresenter(
        getUserVouchersUseCase: GetVouchersUseCase,
        getSelectedVoucherUseCase: GetVoucherUseCase,
        saveSelectedVoucherUseCase: SaveVoucherUseCase,
        clearVoucherSelectionUseCase: ClearTariffCacheUseCase,
        private val tracker: Tracker
) :
     LifecyclePresenter<CheckoutVouchersPresenter.CheckoutVouchersView>() {

    /**
     * These fields hold the constructor's use cases; only the tracker is a constructor property.
     */
    private val userVouchersUseCase: GetVouchersUseCase = getUserVouchersUseCase
    private val selectedVoucherUseCase: GetVoucherUseCase = getSelectedVoucherUseCase
    private val saveSelectedVoucherUseCase: SaveVoucherUseCase = saveSelectedVoucherUseCase
    private val clearVoucherSelectionUseCase: ClearTariffCacheUseCase = clearVoucherSelectionUseCase

    fun onAddVoucherClicked() {
        track(ButtonEvent("Wallet", "Add Voucher Button"), tracker)
        view?.navigateTo(VouchersDeeplink)
    }

    /**
     * A failed lookup becomes success(null), so having no earlier selection shows the list with
     * nothing marked instead of an error.
     */
    private suspend fun getSelectedVoucherOrNull(): Result<SixthOptionBase, SelectedVoucher?> {
        return await {
            when (val result = selectedVoucherUseCase.invoke()) {
                is Result.Failure -> success(null) // Nothing was previously selected
                is Result.Success -> result
            }
        }
    }

    private suspend fun getUserVouchers(): Result<EighthOptionBase, List<Voucher>> {
        return await { userVouchersUseCase.invoke() }
    }

    override fun onResumed() {
        launchInMainScope {
            // The two loads run one after the other because marking the list needs the selected
            // code first.
            when (val result = getSelectedVoucherOrNull()) {
                is Result.Success -> {
                    val selectedVoucher = result.value  // Grab currently selected even if null
                    // The vouchers load only after the selection lookup succeeds, and this inner
                    // result shadows the outer one.
                    when (val result = getUserVouchers()) {
                        is Result.Success -> {
                            // When nothing was selected, selectedVoucher?.code passes null. The
                            // cast repeats what the Success branch already gives, and hideLoading
                            // runs only on this path.
                            view?.showVouchers(VoucherPresentationMapper.markSelected((result as Result.Success).value, selectedVoucher?.code))
                            view?.hideLoading()
                        }
                        is Result.Failure -> view?.showError()
                    }
                }
                is Result.Failure -> view?.showError()
            }

        }
    }

    /**
     * A public entry point that runs the same load as the lifecycle callback.
     */
    fun resume() {
        onResumed()
    }

    fun onNoneSelected() {
        launchInMainScope {
            // The clear result is not checked, so showNoneSelected follows once the await returns.
            await { clearVoucherSelectionUseCase.invoke() }
            view?.showNoneSelected()
        }
    }

    fun onVoucherSelected(voucher: VoucherPresentationModel) {
        launchInMainScope {
            // The tracking event carries the voucher code and is sent before the save starts.
            track(ButtonEvent("Wallet", "Select Voucher", mapOf("Voucher" to voucher.code)), tracker)
            await {
                saveSelectedVoucherUseCase.invoke(
                        VoucherPresentationMapper.toSelectedVoucher(voucher)
                )
            }
            // The voucher is shown as selected after the save's await returns, whatever the save
            // result.
            view?.showVoucherSelected(voucher)
        }
    }

    companion object {}

    interface CheckoutVouchersView: BaseView {
        fun showVouchers(vouchers: List<VoucherPresentationModel>)
        fun showVoucherSelected(voucher: VoucherPresentationModel)
        fun navigateTo(destination: (String) -> CacheEntry)
        fun showNoneSelected()
        fun showError()
        fun hideLoading()
    }
}
