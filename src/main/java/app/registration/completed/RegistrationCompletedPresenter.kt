/*
 * Drives the registration summary screen. When the screen becomes visible, it records a screen
 * event and fills in the verification and skipped-documents messages from feature flags. It then
 * launches an asynchronous check of whether documents were skipped and shows the summary. Every
 * view call goes through withView, so calls made while no view is attached are dropped. Closing
 * records a button event, navigates to the main destination and then closes the view.
 */
package app.registration.completed

import analytics.event.ButtonEvent
import analytics.event.ScreenEvent
import tracking.Tracker
import analytics.Analytics
import app.config3.requireFeatures
import app.deeplink.MainDestination
import app.registration.usecase.UserHasSkippedDocumentsUseCase
import app.registration.usecase.UserIsVerifiedUseCase
import result.Result
import domain.state.Action
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView
import navigation.CacheEntry

internal class RegistrationCompletedPresenter(
    private val userHasSkippedDocumentsUseCase: UserHasSkippedDocumentsUseCase,
    private val userIsVerifiedUseCase: UserIsVerifiedUseCase,
    private val tracker: Tracker,
) : LifecyclePresenter<RegistrationCompletedPresenter.View>() {

    interface View : BaseView {
        fun showVerifiedMessage()
        fun showUnverifiedMessage()
        fun showSkippedDocumentsMessage()
        fun hideSkippedDocumentsMessage()
        fun showSummary()
        fun showDocumentsMissing()
        fun showUserVerified()
        fun navigateTo(destination: (String) -> CacheEntry)
        fun close()
    }

    /**
     * Hiding does nothing, while each showing repeats the tracking and all four render steps, so
     * resuming twice renders twice.
     */
    fun onVisibilityChanged(shown: Boolean) {
        if (shown) {
            Analytics.track(ScreenEvent("Register - Summary"), tracker)
            // Verification and skipped-document flags come from requireFeatures(), not from the
            // injected use cases.
            renderVerification()
            renderDocuments()
            showDocumentsSkippedWarning()
            showSummary()
        }
    }

    /** The view counts as visible once it is resumed. */
    override fun onResumed() = onVisibilityChanged(true)

    fun onCloseClicked() {
        Analytics.track(ButtonEvent("Register - Summary", "Close"), tracker)
        // Navigation is requested before close, each in its own withView, so both are skipped if
        // no view is attached.
        withView {
            navigateTo(
                destination = MainDestination
                    .factory
            )
        }
        withView { close() }
    }

    private fun renderVerification() {
        // The skip-documents flag picks the verified message when true and the unverified one when
        // false.
        when (requireFeatures().isSkipDocumentsStepInCompleteRegistration) {
            true -> withView { showVerifiedMessage() }
            false -> withView { showUnverifiedMessage() }
        }
    }

    private fun renderDocuments() {
        when (requireFeatures().isSkipPaymentStepInCompleteRegistrationValue) {
            true -> withView { showSkippedDocumentsMessage() }
            false -> withView { hideSkippedDocumentsMessage() }
        }
    }

    /**
     * Inside withView the View receiver is innermost, so showSummary() resolves to the view's
     * method and does not call this function recursively.
     */
    private fun showSummary() = withView { showSummary() }
    private fun withView(block: View.() -> Unit) {
        view?.block()
    }

    /**
     * Runs on the main scope while the use case runs in the background via await.
     */
    private fun showDocumentsSkippedWarning() = launchInMainScope {
        // A failed use case is treated like false, since both show documents missing, and only a
        // true result shows the verified state.
        userHasSkippedDocuments().fold(
            success = { skipped ->
                when (skipped) {
                    true -> withView { showUserVerified() }
                    false -> withView { showDocumentsMissing() }
                }
            },
            failure = {
                withView { showDocumentsMissing() }
            }
        )
    }

    private suspend fun userHasSkippedDocuments(): Result<Action, Boolean> = await {
        userHasSkippedDocumentsUseCase.execute()
    }

    companion object
}
