package app.registration.completed

import analytics.event.ButtonEvent
import analytics.event.ScreenEvent
import analytics.tracker.Tracker
import analytics.tracking.Analytics
import app.config3.AppConfigs
import app.deeplink.MainDestination
import app.registration.usecase.UserHasSkippedDocumentsUseCase
import app.registration.usecase.UserIsVerifiedUseCase
import result.Result
import domain.state.Action
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView
import navigation.Destination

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
        fun navigateTo(destination: (String) -> Destination)
        fun close()
    }

    /**
     * Each time the screen becomes visible, these re-render and one more screen event is tracked;
     * nothing runs on hide.
     */
    override fun onVisibilityChanged(shown: Boolean) {
        if (shown) {
            Analytics.track(ScreenEvent("Register - Summary"), tracker)
            // Verification and skipped-document flags come from AppConfigs.requireFeatures(), not
            // from the injected use cases.
            renderVerification()
            renderDocuments()
            // This step finishes asynchronously, so its view call may arrive after showSummary().
            showDocumentsSkippedWarning()
            showSummary()
        }
    }

    fun onCloseClicked() {
        Analytics.track(ButtonEvent("Register - Summary", "Close"), tracker)
        // Navigation is issued before close(), in separate withView blocks, so both calls reach
        // the view in this order.
        withView {
            navigateTo(
                destination = MainDestination
                    .factory
            )
        }
        withView { close() }
    }

    private fun renderVerification() {
        // Both branches call the view, so exactly one of the two messages is shown on every
        // render.
        when (AppConfigs.requireFeatures().isUserVerified()) {
            true -> withView { showVerifiedMessage() }
            false -> withView { showUnverifiedMessage() }
        }
    }

    private fun renderDocuments() {
        when (AppConfigs.requireFeatures().hasSkippedDocuments()) {
            true -> withView { showSkippedDocumentsMessage() }
            false -> withView { hideSkippedDocumentsMessage() }
        }
    }

    private fun showSummary() = withView { showSummary() }
    /**
     * Runs on the main scope while the use case runs in the background via awaitInBackground.
     */
    private fun showDocumentsSkippedWarning() = launchInMainScope {
        userHasSkippedDocuments().fold(
            onSuccess = { skipped ->
                when (skipped) {
                    true -> withView { showUserVerified() }
                    false -> withView { showDocumentsMissing() }
                }
            },
            onFailure = {
                withView { showDocumentsMissing() }
            }
        )
    }

    private suspend fun userHasSkippedDocuments(): Result<Action, Boolean> = awaitInBackground {
        userHasSkippedDocumentsUseCase.execute()
    }

    companion object
}
