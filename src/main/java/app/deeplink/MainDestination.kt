/*
 * Builds the main-screen link under the given scheme, aimed at the app package taken from
 * configuration.
 */
package app.deeplink

import android.content.Intent
import app.config3.requireConfiguration
import navigation.CacheEntry
import navigation.DeepLink

object MainDestination {
	/**
	 * Of the destinations here, only this entry sets flags, using Android's
	 * FLAG_ACTIVITY_CLEAR_TASK.
	 */
	val factory = { accountSdkScheme: String ->
		val deepLink = DeepLink.Builder().schema(accountSdkScheme).segment("main").build()
		CacheEntry(deepLink = deepLink, flags = Intent.FLAG_ACTIVITY_CLEAR_TASK, appPackage = requireConfiguration().PACKAGE)
	}
}
