/*
 * Watches a main-state stream once the view is attached as visible, and drives a view that shows
 * an activated or paused trip along with elapsed time. Each TripActivated or TripPaused event
 * renders that state, restarts the ticker and then shows the view. Any other event hides the view
 * and stops the ticker. The ticker job is the only mutable state here. Collection runs through bg,
 * while every view call goes through launchInMainScope.
 */
package fs

import app.booking10.BookingEvent
import app.device.Clock
import date.format.DurationFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import app.domain.mainstate.ObserveMainStateUseCase
import mvp.presenter.LifecyclePresenter
import concurrency.CoroutineHelper
import concurrency.ticker
import app.lifecycle.BaseView

class VelsaBexService(
  private val backgroundScope: CoroutineScope,
  private val getMainStateStreamUseCase: ObserveMainStateUseCase,
  private val timeFormatter: DurationFormatter,
  private val dateTimeProvider: Clock,
  private val tickerFlow: () -> Flow<Unit> = CoroutineHelper.ticker(1000L),
) : LifecyclePresenter<VelsaBexService.VelsaBexView>() {

  /**
   * Holds the current elapsed-time ticker; it is replaced on each trip event and set to null by
   * cancelTimeJob.
   */
  private var timeJob: Job? = null

  private fun cancelTimeJob() {
    timeJob?.cancel()
    timeJob = null
  }

  private suspend fun subscribeToTimeChanges(bookingActivationTime: Long) {
    // Stop the previous ticker before starting a new one
    timeJob?.cancelAndJoin()
    // Elapsed time is the current millis minus the activation time, so activation 10_000 and now
    // 75_000 yields 65_000, formatted with the small unit size.
    timeJob = tickerFlow.invoke()
        .map { dateTimeProvider.currentMillis() - bookingActivationTime }
        .map {
          timeFormatter.formatMilliseconds(it, DurationFormatter.UnitSize.SMALL)
        }
        .onEach { renderCurrentTime(it) }
        .launchIn(backgroundScope)
  }

  private suspend fun tripActivated(bookingActivationTime: Long) {
    renderActivatedState()
    subscribeToTimeChanges(bookingActivationTime)
    showView()
  }

  private suspend fun tripPaused(bookingActivationTime: Long) {
    renderPausedState()
    subscribeToTimeChanges(bookingActivationTime)
    showView()
  }

  private fun hideView() {
    launchInMainScope { view?.hide() }
  }

  private fun showView() {
    launchInMainScope { view?.show() }
  }

  private fun renderActivatedState() {
    launchInMainScope { view?.showActivatedState() }
  }

  private fun renderCurrentTime(time: String) {
    launchInMainScope { view?.showCurrentTime(time) }
  }

  private fun renderPausedState() {
    launchInMainScope { view?.showPausedState() }
  }

  private fun subscribeToMainState() {
    bg {
      getMainStateStreamUseCase.stateFlow().collect {
        when (it) {
          is BookingEvent.TripActivated -> tripActivated(it.bookingActivationTime)
          is BookingEvent.TripPaused -> tripPaused(it.bookingActivationTime)
          else -> {
            hideView()
            cancelTimeJob()
          }
        }
      }
    }
  }

  /**
   * An attach with visible false starts no subscription, so the view gets no state or time
   * updates.
   */
  override fun onViewAttached(visible: Boolean) {
    if (visible) {
      subscribeToMainState()
    }
  }

  /**
   * Returns null when no view is attached, otherwise the result of dismiss.
   */
  fun dismissView(): Unit? {
    return view?.dismiss()
  }

  interface VelsaBexView : BaseView {

    fun dismiss()

    fun hide()

    fun show()

    fun showActivatedState()

    fun showCurrentTime(time: String)

    fun showPausedState()
  }

  companion object
}
