/*
 * Builds the motorcycle-start-trip link under the given scheme, aimed at the app package read from
 * configuration on each call.
 */
package app.deeplink

import app.config3.requireConfiguration
import navigation.CacheEntry
import navigation.DeepLink

object MotorcycleStartTripDestination {
	val factory = { accountSdkScheme: String ->
		val deepLink = DeepLink.Builder().schema(accountSdkScheme).segment("motorcycle-start-trip").build()
		CacheEntry(deepLink = deepLink, appPackage = requireConfiguration().PACKAGE)
	}
}
