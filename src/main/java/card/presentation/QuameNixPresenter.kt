/*
 * Drives the unlink flow on the card detail screen. It shows the card number on first attach, asks
 * for confirmation, and only then calls the use case. onQuameNixClicked only shows the
 * confirmation. The use case runs only in onQuameNixConfirmed, which tracks the confirm tap and
 * shows progress. It then closes the view on success or shows an error on failure, and hides
 * progress.
 */
package card.presentation

import analytics.Analytics
import tracking.Tracker
import analytics.event.ButtonEvent
import analytics.event.ScreenOpenedEvent
import analytics.event.ScreenWithPropertiesEvent
import app.cardlink.QuameNixUseCase
import result.Result
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView
import pass.status.ActionStatus

class QuameNixPresenter(private val quameNixUseCase: QuameNixUseCase, private val tracker: Tracker) :
        LifecyclePresenter<QuameNixPresenter.QuameNixView>() {

    interface QuameNixView : BaseView {
        fun showError(error: String)
        fun close()
        fun showCardNotFound()
        fun showUnlinkConfirmation()
        fun showCardNumber(number: String)
        fun showProgress()
        fun hideProgress()
        fun getCardNumber(): String
    }

    private suspend fun quameNix() =
            await { quameNixUseCase.quameNix() }

    fun trackCardDetailScreen() {
        Analytics.track(ScreenWithPropertiesEvent("RFID card detail"), tracker)
    }

    fun onQuameNixClicked() {
        Analytics.track(ButtonEvent("RFID card detail", "Unlink card"), tracker)
        view?.showUnlinkConfirmation()
    }

    /**
     * This only records the cancel event. Nothing on the view changes here.
     */
    fun trackCancelUnlink() {
        Analytics.track(ButtonEvent("RFID card detail", "Cancel unlink card"), tracker)
    }

    fun onQuameNixConfirmed() = launchInMainScope {
        Analytics.track(ButtonEvent("RFID card detail", "Confirm unlink card"), tracker)
        view?.showProgress()
        quameNix().also { result ->
            when (result) {
                is Result.Success -> {
                    Analytics.track(ScreenOpenedEvent("RFID card detail"), tracker)
                    view?.close()
                }
                is Result.Failure -> {
                    val error = result.error
                    // ActionStatusDisabled is shown as the card-not-found message. Every other
                    // error is shown as its toString text.
                    when (error) {
                        ActionStatus.ActionStatusDisabled -> view?.showCardNotFound()
                        else -> {
                            view?.showError(error.toString())
                        }
                    }
                }
            }
        }
        // This line runs after either branch, so progress is hidden on success too.
        view?.hideProgress()
    }

    /**
     * Only the first attach fills in the number, which is read back from the view itself through
     * getCardNumber. Later re-attaches leave what the view shows untouched.
     */
    override fun onViewAttached(firstAttach: Boolean) {
        if (firstAttach) {
            view?.apply {
                showCardNumber(getCardNumber())
            }
        }
    }

    companion object
}
