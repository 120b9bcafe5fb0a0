/*
 * Curried factory that takes the coordinates and mode first, then returns a scheme lambda that
 * ignores its argument because the link targets Google Maps.
 */
package app.deeplink

import navigation.CacheEntry
import navigation.DeepLink

object NavigationDestination {
	/**
	 * For example, 1.5, 2.0 and walking mode give google.navigation:q=1.5,2.0&mode=w.
	 */
	val factory = { latitude: Double, longitude: Double, navigationMode: NavigationMode ->
		{ accountSdkScheme: String ->
			CacheEntry(
				deepLink = DeepLink.parse("google.navigation:q=$latitude,$longitude&mode=${navigationMode.value}"),
				appPackage = "com.google.android.apps.maps",
			)
		}
	}
}
