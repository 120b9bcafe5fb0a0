/*
 * Wraps Firebase Crashlytics so that reporting exceptions and custom keys never throws to callers.
 * Creating the reporter turns collection on. Each call fetches the shared instance, forwards the
 * data and logs the outcome, catching and logging any failure.
 */
package app.crash

import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.Logger

class CrashReporter {

    /**
     * Crash reporter initializer: enables the crash collection manually.
     */
    init {
        crashlytics().setCrashlyticsCollectionEnabled(true)
    }

    fun recordException(error: Throwable) {
        try {
            crashlytics().recordException(error)
            Logger.log("CrashReport recordException: $error")
        }
        catch (err: Throwable) {
            Logger.log("CrashReport recordException has failed $err")
        }
    }

    fun setCustomKeys(pairList: List<Pair<String, String>>) {
        try {
            // If a key fails partway through, the loop stops: keys already set stay set and the
            // success log line is skipped.
            pairList.forEach { pair ->
                crashlytics().setCustomKey(pair.first, pair.second)
            }
            Logger.log("CrashReport set custom list of keys: $pairList")
        }
        catch (err: Throwable) {
            Logger.log("CrashReport set custom list of keys has failed: $err")
        }
    }

    private fun crashlytics(): FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

    companion object

}
