/*
 * Ties telematics setup and teardown to the session stream. When executed with the telematics
 * feature on, it launches a coroutine that collects session outcomes, calling the initializer for
 * Accepted and the finisher for Rejected. Both paths only log their Result. Exceptions thrown
 * while handling an outcome are logged and sent to Crashlytics.
 */
package app.telematics

import app.account.Outcome
import result.Result
import app.config3.requireFeatures
import concurrency.CoroutineHelper
import logging.AppLogger
import app.session.usecase.ObserveSessionUseCase
import app.telematics2.ContinentalFinisher
import app.telematics2.ContinentalInitializer
import com.google.firebase.crashlytics.FirebaseCrashlytics
import command.Command

class TelematicsBootstrapCommand(
    private val getSignedInStreamUseCase: ObserveSessionUseCase,
    private val initializeTelematicUseCase: ContinentalInitializer,
    private val finalizeTelematicUseCase: ContinentalFinisher
) : Command {

    private suspend fun finalizeTelematic() {
        AppLogger.info("TELEMATIC -> Finishing")

        // A Failure is only logged, never rethrown, so collection goes on, and a later Rejected
        // outcome calls finish again.
        when (val result = finalizeTelematicUseCase.finish()) {
            is Result.Success -> {
                AppLogger.info("TELEMATIC \t-> Finalized")
            }
            is Result.Failure -> {
                val error = result.error
                AppLogger.info("TELEMATIC -> Error finalizing: '${error.message}', $error")
            }
        }
    }

    private suspend fun initializeTelematic() {
        AppLogger.info("TELEMATIC -> Initializing")

        when (val result = initializeTelematicUseCase.initialize()) {
            is Result.Success -> {
                AppLogger.info("TELEMATIC \t-> Initialized")
            }
            is Result.Failure -> {
                val error = result.error
                AppLogger.info("TELEMATIC -> Error initializing: '${error.message}', $error")
            }
        }
    }

    override fun execute() {
        // The flag is checked once per execute call; when it is off, no subscription is made and
        // later session changes are ignored.
        if (requireFeatures().isTelematicsEnabled)
            subscribeToSignInState()
        else
            AppLogger.info("TELEMATIC -> Skipping telematics by FEATURES.ENABLE_TELEMATICS = false.")
    }

    private fun subscribeToSignInState() {
        CoroutineHelper.launch {
            getSignedInStreamUseCase.observeSession().collect { outcome ->
                try {
                    when (outcome) {
                        Outcome.Accepted -> initializeTelematic()
                        Outcome.Rejected -> finalizeTelematic()
                    }
                } catch (error: Throwable) {
                    AppLogger.error(error)
                    FirebaseCrashlytics.getInstance().recordException(error)
                }
            }
        }
    }
}
