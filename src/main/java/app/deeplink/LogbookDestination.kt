package app.deeplink

import app.config3.requireConfiguration
import navigation.CacheEntry
import navigation.DeepLink

/**
 * Logbook link marked as needing a signed-in user, so the entry carries a sign-in precondition with
 * the link.
 */
object LogbookDestination {
	val factory = { accountSdkScheme: String ->
		val deepLink = DeepLink.Builder().schema(accountSdkScheme).segment("logbook").build()
		CacheEntry(deepLink = deepLink, isSignedInRequired = true, appPackage = requireConfiguration().PACKAGE)
	}
}
