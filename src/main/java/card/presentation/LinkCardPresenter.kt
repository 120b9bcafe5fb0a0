/*
 * Checks a card number entered on the link screen, links it through the use case, and turns the
 * outcome into view calls and analytics events. onLinkClicked runs in the main scope. It shows
 * progress and clears the previous error. It then chains validation into the suspend link call
 * with flatMap, so a blank number never reaches the use case. Finally it tracks success or failure
 * and hides progress.
 */
package card.presentation

import analytics.Analytics
import tracking.Tracker
import analytics.event.ResultEvent
import analytics.event.ResultStatus
import analytics.event.ScreenWithPropertiesEvent
import app.cardlink.LinkCardUseCase
import result.Result
import result.ResultFactory
import result.flatMap
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView
import pass.status.PassStatus

class LinkCardPresenter(private val linkCardUseCase: LinkCardUseCase, private val tracker: Tracker) :
        LifecyclePresenter<LinkCardPresenter.LinkCardView>() {

    /**
     * This local error type covers validation failures, so the failure branch can tell a blank
     * input apart from errors returned by the use case.
     */
    private sealed class CardNumberError {
        object EmptyCardNumber : CardNumberError()
    }

    interface LinkCardView : BaseView {
        fun showEmptyCardNumberError()
        fun showUnknownCardError()
        fun showNetworkError()
        fun showError(error: String)
        fun showCardAlreadyLinked()
        fun close()
        fun clearError()
        fun showProgress()
        fun hideProgress()
    }

    /**
     * Null, empty and whitespace-only input all fail with EmptyCardNumber. For example, "  "
     * fails, while " 123 " passes as it is, without trimming.
     */
    private fun validateCardNumber(cardNumber: String?): Result<CardNumberError, String> = if (!cardNumber.isNullOrBlank())
        ResultFactory.success(cardNumber)
    else
        ResultFactory.failure(CardNumberError.EmptyCardNumber)

    /**
     * The call is wrapped in await so the use-case call runs inside the coroutine that
     * onLinkClicked starts.
     */
    private suspend fun linkCard(cardNumber: String) =
            await { linkCardUseCase.linkCard(cardNumber) }

    fun trackLinkCardScreen() {
        Analytics.track(ScreenWithPropertiesEvent("Link RFID card"), tracker)
    }

    fun onLinkClicked(cardNumber: String?) = launchInMainScope {
        view?.showProgress()
        view?.clearError()
        // flatMap calls linkCard only when validation succeeded. A validation failure passes
        // through unchanged, so the when below can receive either kind of error.
        validateCardNumber(cardNumber).flatMap { cardNumberString -> linkCard(cardNumberString) }
            .also { result ->
                when (result) {
                    is Result.Success -> {
                        Analytics.track(ResultEvent("Link RFID card", ResultStatus.Success), tracker)
                        view?.close()
                    }
                    is Result.Failure -> {
                        val error = result.error
                        Analytics.track(ResultEvent("Link RFID card", ResultStatus.Fail), tracker)
                        // The error is matched against both CardNumberError and PassStatus values.
                        // Any other error is shown to the user as its toString text.
                        when (error) {
                            CardNumberError.EmptyCardNumber -> view?.showEmptyCardNumberError()
                            PassStatus.PassStatusCancelled -> view?.showUnknownCardError()
                            PassStatus.PassStatusExpired -> view?.showCardAlreadyLinked()
                            PassStatus.PassStatusPending -> view?.showNetworkError()
                            else -> {
                                view?.showError(error.toString())
                            }
                        }
                    }
                }
            }
        // This line runs after either branch, so progress is hidden even after close has been
        // called on success.
        view?.hideProgress()
    }

    companion object
}
