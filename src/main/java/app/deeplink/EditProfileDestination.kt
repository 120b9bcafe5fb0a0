package app.deeplink

import app.config3.requireConfiguration
import navigation.CacheEntry
import navigation.DeepLink

/**
 * Edit-profile link that needs a signed-in user, so the entry carries a sign-in precondition
 * with the link.
 */
object EditProfileDestination {
	/**
	 * The configuration is read on each call.
	 */
	val factory = { accountSdkScheme: String ->
		val deepLink = DeepLink.Builder().schema(accountSdkScheme).segment("edit-profile").build()
		CacheEntry(deepLink = deepLink, isSignedInRequired = true, delay = requireConfiguration().delay())
	}
}
