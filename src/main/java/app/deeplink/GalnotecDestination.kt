package app.deeplink

import app.config3.requireConfiguration
import navigation.CacheEntry
import navigation.DeepLink

/**
 * Galnotec link under the given scheme; needs the loaded configuration for the package.
 */
object GalnotecDestination {
	val factory = { accountSdkScheme: String ->
		val deepLink = DeepLink.Builder().schema(accountSdkScheme).segment("galnotec").build()
		CacheEntry(deepLink = deepLink, appPackage = requireConfiguration().PACKAGE)
	}
}
