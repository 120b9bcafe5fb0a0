package app.boot

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.appboy.Appboy
import logging.Logger.Priority as LogLevel
import logging.Logger
import bo.app.BootInitializer

/** Broadcast receiver that initializes the SDK once the device has finished booting. */
open class BootReceiver : BroadcastReceiver() {
    /**
     * Handles incoming intents, validates if they are the Boot completed intent.
     * Otherwise are ignored.
     */
    fun handleIncomingIntent(context: Context, intent: Intent): Boolean {
        // Logs every broadcast before the action is checked, including ignored ones.
        Logger.log(this, LogLevel.I) { "Received broadcast message. Message: $intent" }

        // Only the boot-completed action triggers initialization; any other action returns false
        // without side effects.
        if (BOOT_COMPLETE_ACTION == intent.action) {
            Logger.log(this, LogLevel.I) { "Boot complete intent received. Initializing." }
            // The SDK is initialized before the SDK instance is obtained.
            BootInitializer.initialize(context)
            Appboy.getInstance(context)
            return true
        }
        Logger.log(this, LogLevel.W) { "Unknown intent $intent received. Doing nothing." }
        return false
    }

    override fun onReceive(context: Context, intent: Intent) {
        // The result is discarded here; the Boolean serves direct callers of handleIncomingIntent.
        handleIncomingIntent(context, intent)
    }

    companion object {
        private const val BOOT_COMPLETE_ACTION = "android.intent.action.BOOT_COMPLETED"
    }
}
