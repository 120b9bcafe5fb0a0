/*
 * Shows the active payment card's brand, expiration and number on each resume or reload. It also
 * turns the change-method tap into a tracking event plus a route handed to the view.
 * showActiveCard awaits the active-card use case in a main-scope coroutine. On success it shows
 * the brand, starts renderCard and hides loading; on failure it shows an error.
 */
package checkout.presentation

import analytics.event.ButtonEvent
import tracking.track
import app.deeplink.paymentAddMethodRoute
import app.payment.CardBrand
import app.payment.Card
import app.payment.PaymentOptionBase
import navigation.CacheEntry
import date.format.DateFormatter
import mvp.presenter.LifecyclePresenter
import result.Result
import tracking.Tracker
import app.lifecycle.BaseView
import usecase.GetActiveCardUseCase

class CheckoutPaymentCardPresenter(private val getActiveCardUseCase: GetActiveCardUseCase,
                                   private val dateFormatter: DateFormatter,
                                   private val tracker: Tracker) : LifecyclePresenter<CheckoutPaymentCardPresenter.PaymentCardView>() {

    fun onChangePaymentMethodClicked() {
        trackChangePaymentMethodClicked()
        // Tracking runs first, so the event is sent even when no view is attached to take the
        // route.
        view?.deliverResult(paymentAddMethodRoute)
    }

    private suspend fun fetchActiveCard(): Result<PaymentOptionBase, Card> {
        return await { getActiveCardUseCase() }
    }

    private fun renderCard(card: Card) {
        // renderCard starts its own coroutine, so showActiveCard does not wait for it: hideLoading
        // can run before the expiration and number appear.
        launchInMainScope {
            val expiration = await { dateFormatter.formatMonthYear(card.expirationDate) }
            view?.showExpiration(expiration)
            // isBlank is true for an empty or whitespace-only number; for example "  " leads to
            // showMissingCardNumber, while "1234" is passed to showCardNumber as is.
            if (card.number.isBlank()) {
                view?.showMissingCardNumber()
            } else {
                view?.showCardNumber(card.number)
            }
        }
    }

    private fun showActiveCard() {
        launchInMainScope {
            val result = fetchActiveCard()
            when (result) {
                is Result.Success -> {
                    val card: Card = result.value
                    view?.showCardBrand(card.brand)
                    renderCard(card)
                    view?.hideLoading()
                }
                is Result.Failure -> {
                    view?.showError()
                }
            }
        }
    }

    override fun onResumed() {
        // Resume and reload run the same fetch-and-render path.
        showActiveCard()
    }

    fun reload() {
        showActiveCard()
    }

    private fun trackChangePaymentMethodClicked() {
        track(ButtonEvent(WALLET_CATEGORY, CHANGE_PAYMENT_METHOD_EVENT),
                tracker)
    }

    companion object {
        private const val WALLET_CATEGORY = "Wallet"
        private const val CHANGE_PAYMENT_METHOD_EVENT = "Change Payment Method Button"
    }

    interface PaymentCardView : BaseView {

        fun showMissingCardNumber()

        fun deliverResult(function: (String) -> CacheEntry)

        fun showCardNumber(cardNumber: String)

        fun showExpiration(expiration: String)

        fun showCardBrand(brand: CardBrand)

        fun showError()

        fun hideLoading()
    }
}
