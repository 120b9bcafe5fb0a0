/*
 * Mirrors process foreground and background transitions into the shared sessionState flow: ON_STOP
 * sets it to OptionState.Unset and ON_START sets it to OptionState.Enabled, each followed by a log
 * line.
 */
package seat.code.galnotec.core.application

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.booking10.OptionState
import app.di11.sessionState
import kotlinx.coroutines.flow.update
import logging.Logger

/**
 * Observer for the application lifecycle.
 */
class ApplicationObserver : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppInBackground() {
        // The lambda ignores the previous value, so repeated stop events leave the state Unset.
        sessionState.update { OptionState.Unset }
        Logger.info("Application is in background")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppInForeground() {
        sessionState.update { OptionState.Enabled }
        Logger.info("Application is in foreground")
    }
}
