// Stand-in for the marketing SDK (Braze, called here under its com.appboy names), an outside
// service that no registry serves under these names. It sends nothing anywhere: it keeps in memory
// the configuration and the user that the app gives it, and shows no messages of its own.
package com.appboy

import android.content.Context
import com.appboy.configuration.AppboyConfig
import com.google.firebase.messaging.RemoteMessage

class Appboy private constructor() {

    /** The user that the app assigned last; null until it assigns one. */
    var currentUser: AppboyUser? = null
        private set

    fun changeUser(userId: String) {
        currentUser = AppboyUser(userId)
    }

    companion object {
        @Volatile
        private var instance: Appboy? = null

        /** The configuration given to [configure]; null while the SDK is not configured. */
        @Volatile
        var configuration: AppboyConfig? = null
            private set

        @JvmStatic
        fun getInstance(context: Context): Appboy =
            instance ?: synchronized(this) { instance ?: Appboy().also { instance = it } }

        @JvmStatic
        fun configure(context: Context, config: AppboyConfig): Boolean {
            configuration = config
            return true
        }

        /** The SDK is off until it is configured. */
        @JvmStatic
        fun isDisabled(): Boolean = configuration == null
    }
}

class AppboyUser(val userId: String)

/** Push messages of the marketing SDK: it shows none, so every message is left to the app. */
object AppboyFirebaseMessagingService {
    @JvmStatic
    fun handleBrazeRemoteMessage(context: Context, remoteMessage: RemoteMessage): Boolean = false
}
