package app.deeplink

import app.config3.AppConfigs
import injection.DependencyModule
import navigation.CacheEntry
import navigation.DeepLink
import org.kodein.di.instance
import app.requisite.SignInRequisite

/**
 * Edit-profile link that lists the sign-in requisite, so the entry carries a sign-in precondition
 * with the link.
 */
object EditProfileDestination {
	/**
	 * The requisite is fetched from the DI graph on each call, so a rebound instance is picked up.
	 */
	val factory = { accountSdkScheme: String ->
		// Resolved lazily from the DI container on each invocation
		val signInRequisite: SignInRequisite by DependencyModule.graph.instance()
		val deepLink = DeepLink.Builder().schema(accountSdkScheme).segment("edit-profile").build()
		CacheEntry(deepLink = deepLink, requisites = listOf(signInRequisite), appPackage = AppConfigs.requireConfiguration().accountSdkVersion)
	}
}
