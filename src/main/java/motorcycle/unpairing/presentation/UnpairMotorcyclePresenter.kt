/*
 * Drives the dialog for unlinking a paired vehicle. While the view is resumed, it collects a
 * pairing-status flow and a session flow, opening or closing the dialog from what they emit, and
 * it cancels both collectors when paused. Confirming runs show-loading, unpair and a status write
 * as a chain that stops at the first failure. It then hides loading, reports success or error to
 * the view and records an analytics event. Every view call goes through the nullable view, so
 * calls made while it is detached do nothing.
 */
package motorcycle.unpairing.presentation

import tracking.Tracker
import analytics.event.ButtonEvent
import analytics.event.DialogEvent
import analytics.Analytics.track
import app.account.Outcome
import app.ext.noOpBinding
import result.Result
import result.ResultFactory
import app.session.usecase.ObserveSessionUseCase
import app.ui.state.UiState
import navigation.CacheEntry
import motorcycle.unpairing.error.UnpairError
import motorcycle.unpairing.ui.unpairSuccess
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView
import pairing.PairRepositoryHolder
import profile.status.ProfileStatusFlow
import profile.status.ProfileStatusUpdater
import kotlinx.coroutines.Job

class UnpairMotorcyclePresenter(
    private val unpairMotorcycleUseCase: PairRepositoryHolder,
    private val getPairingStatusStreamUseCase: ProfileStatusFlow,
    private val setMotorcyclePairingStatusUseCase: ProfileStatusUpdater,
    private val getSignedInStreamUseCase: ObserveSessionUseCase,
    private val tracker: Tracker
) : LifecyclePresenter<UnpairMotorcyclePresenter.UnpairMotorcycleView>() {

    companion object

    /**
     * The success message goes through the view's showError, which takes a factory from a message
     * to a CacheEntry.
     */
    private fun showUnpairSuccess() {
        view?.showError(unpairSuccess())
    }
    /**
     * This always succeeds, and returning a Result lets onConfirmed begin its chain with the same
     * type as the later steps.
     */
    private fun startLoading(): Result<UnpairError, Unit> {
        view?.showLoading()
        return ResultFactory.success(Unit)
    }
    private fun stopLoading(): Result<UnpairError, Unit> {
        view?.hideLoading()
        return ResultFactory.success(Unit)
    }

    /**
     * Holds the collectors started by the last visible call and is empty while the view is hidden.
     */
    private val statusJobs = mutableListOf<Job>()

    /**
     * Both flows are subscribed again every time the view becomes visible. They are cancelled when
     * it is hidden.
     */
    fun onVisibilityChanged(visible: Boolean) {
        // Cancelling and clearing first means a repeated true call replaces the collectors instead
        // of adding duplicates. onEach returns the same list, so clear empties it.
        statusJobs.onEach { it.cancel() }.clear()
        if (visible) {
            statusJobs += subscribesToPairingStatus()
            statusJobs += subscribeToSignInStatus()
        }
    }

    /** The view counts as visible once it is resumed. */
    override fun onResumed() = onVisibilityChanged(true)

    /**
     * Passing false only cancels, so statusJobs stays empty until the next resume.
     */
    override fun onPaused() = onVisibilityChanged(false)

    /**
     * The event is tracked only when a view is attached, because also sits on the safe-call chain.
     */
    fun onUnlinkClicked() = view?.navigateBackAfterUnlink()?.also {
        track(
            ButtonEvent("Hamburger Menu", "Unlink Vehicle"),
            tracker
        )
    }

    // Flows

    private fun subscribesToPairingStatus() = bg {
        getPairingStatusStreamUseCase.getStatusFlow()
            .collect { status ->
                when (status) {
                    // Empty opens the dialog and Loaded closes it.
                    UiState.Empty -> showUnpair()
                    UiState.Loaded -> hideUnpair()
                }
            }
    }

    private fun subscribeToSignInStatus() = bg {
        getSignedInStreamUseCase.observeSession().collect { status ->
            when (status) {
                // A signed-in session leaves the dialog as it is, and only Rejected closes it.
                Outcome.Accepted -> noOpBinding()
                Outcome.Rejected -> hideUnpair()
            }
        }
    }

    private fun hideUnpair() {
        // Flows are collected inside bg, so view calls are moved onto the main scope.
        launchInMainScope { view?.closeUnpairDialog() }
    }

    fun onConfirmed() {
        launchInMainScope {
            // startLoading always succeeds, so unpair always runs. If unpair fails,
            // setUnpairedStatus is skipped and that failure reaches the final when.
            var result = startLoading()
            result = when (result) {
                is Result.Success -> unpair()
                is Result.Failure -> result
            }
            result = when (result) {
                is Result.Success -> setUnpairedStatus()
                is Result.Failure -> result
            }
            // Runs on both paths, so the loading indicator is hidden even after a failure. Its
            // result is ignored.
            stopLoading()
            when (result) {
                is Result.Success -> showUnpairSuccess()
                is Result.Failure -> view?.showUnlinkError()
            }

            track(
                DialogEvent("Unlink Confirmation Dialog"),
                tracker
            )
        }
    }

    private suspend fun setUnpairedStatus(): Result<UnpairError, Unit> =
        await {
            // Writes Loaded, the state that makes the pairing-status collector close the dialog
            // when it arrives on that flow. This step always reports success.
            setMotorcyclePairingStatusUseCase.updateStatus(UiState.Loaded)
            ResultFactory.success(Unit)
        }

    private suspend fun unpair(): Result<UnpairError, Unit> = await {
        // The repository's Result passes to onConfirmed unchanged.
        unpairMotorcycleUseCase.unpair()
    }
    private fun showUnpair() {
        launchInMainScope { view?.openUnpairDialog() }
    }

    interface UnpairMotorcycleView : BaseView {
        fun openUnpairDialog()
        fun closeUnpairDialog()
        fun showError(errorFactory: (message: String) -> CacheEntry)
        fun navigateBackAfterUnlink()
        fun showUnlinkError()
        fun showLoading()
        fun hideLoading()
    }
}
