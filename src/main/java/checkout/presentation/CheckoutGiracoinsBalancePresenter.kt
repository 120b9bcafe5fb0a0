/*
 * Loads the Giracoins balance on each resume or reload and shows it in the attached view. It also
 * turns the add-credits tap into a tracking event plus a deeplink. A main-scope coroutine awaits
 * the balance use case, then either shows the mapped balance and hides loading, or shows an error.
 * Each view call is skipped when no view is attached.
 */
package checkout.presentation

import app.deeplink.CreditsDeeplink
import app.payment.GiracoinsBalance
import app.payment.ThirdOptionBase
import app.presentation.VoucherAmount
import analytics.event.ButtonEvent
import tracking.track
import navigation.CacheEntry
import passes.GiracoinsBalanceMapper
import mvp.presenter.LifecyclePresenter
import result.Result
import tracking.Tracker
import app.lifecycle.BaseView
import usecase.GetBalanceUseCase

class CheckoutGiracoinsBalancePresenter(private val getGiracoinsBalanceUseCase: GetBalanceUseCase,
                                        private val giracoinsBalanceMapper: GiracoinsBalanceMapper,
                                        private val tracker: Tracker) : LifecyclePresenter<CheckoutGiracoinsBalancePresenter.GiracoinsBalanceView>() {

    /**
     * Tracking runs before delivery, so the event is sent even when no view is attached to receive
     * the deeplink.
     */
    fun onAddCreditsClicked() {
        trackAddCreditsClicked()
        view?.deliverResult(CreditsDeeplink)
    }

    private suspend fun fetchGiracoinsBalance(): Result<ThirdOptionBase, GiracoinsBalance> {
        return await { getGiracoinsBalanceUseCase() }
    }

    override fun onResumed() {
        launchInMainScope {
            // super.onResumed runs inside the coroutine and before the fetch, so base lifecycle
            // handling repeats on every resume and also on every reload, which calls this method.
            super.onResumed()
            val result = fetchGiracoinsBalance()
            when (result) {
                is Result.Success -> {
                    val balance = result.value
                    view?.showBalance(giracoinsBalanceMapper.toBalanceModel(balance))
                    view?.hideLoading()
                }
                is Result.Failure -> {
                    // The failure branch calls only showError; hideLoading is reached only on
                    // success.
                    view?.showError()
                }
            }
        }
    }

    fun reload() {
        onResumed()
    }

    private fun trackAddCreditsClicked() {
        track(ButtonEvent(WALLET_CATEGORY, ADD_CREDITS_EVENT),
                tracker)
    }

    companion object {
        private const val WALLET_CATEGORY = "Wallet"
        private const val ADD_CREDITS_EVENT = "Add Credits Button"
    }

    interface GiracoinsBalanceView : BaseView {

        fun showBalance(voucherbalance: VoucherAmount)

        fun deliverResult(function: (String) -> CacheEntry)

        fun showError()

        fun hideLoading()
    }
}
