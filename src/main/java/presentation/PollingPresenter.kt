/*
 * Ties booking polling to the presenter lifecycle: starting begins the polling use case and
 * stopping ends it. Each call is launched on the main scope, and its result is only logged.
 */
package presentation

import app.booking3.StartBookingPollingUseCase
import app.booking3.StopBookingPollingUseCase
import result.Result
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView
import logging.Logger

internal class PollingPresenter(
    private val startBookingPollingUseCase: StartBookingPollingUseCase,
    private val stopBookingPollingUseCase: StopBookingPollingUseCase,
) : LifecyclePresenter<BaseView>() {

    override fun onStarted() {
        launchInMainScope {
            // A Failure is logged and not retried, so polling stays off until the next onStarted;
            // the view is never touched.
            when (startBookingPollingUseCase.execute()) {
                is Result.Success -> Logger.info("Booking Polling Service started")
                is Result.Failure -> Logger.error("Error starting the Booking Polling Service")
            }
        }
    }

    override fun onStopped() {
        launchInMainScope {
            when (stopBookingPollingUseCase.execute()) {
                is Result.Success -> Logger.info("Booking Polling Service stopped")
                is Result.Failure -> Logger.error("Error stopping the Booking Polling Service")
            }
        }
    }
}
