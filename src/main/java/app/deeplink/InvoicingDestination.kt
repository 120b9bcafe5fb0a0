/*
 * Builds the invoicing-edit link under the given scheme, with a delay taken from configuration.
 */
package app.deeplink

import app.config3.requireConfiguration
import navigation.CacheEntry
import navigation.DeepLink

object InvoicingDestination {
	/**
	 * The configuration is read again each time this lambda runs.
	 */
	val factory = { accountSdkScheme: String ->
		val deepLink = DeepLink.Builder().schema(accountSdkScheme).segment("edit-profile-invoicing").build()
		CacheEntry(deepLink = deepLink, delay = requireConfiguration().delay())
	}
}
