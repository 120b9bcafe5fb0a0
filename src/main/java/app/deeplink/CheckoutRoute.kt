package app.deeplink

import app.config3.AppConfigs
import app.requisite.SignInRequisite
import injection.AppGraphHolder
import navigation.CacheEntry
import navigation.DeepLink
import org.kodein.di.instance

val checkoutRoute: (String) -> CacheEntry = { scheme ->
    val signInRequisite: SignInRequisite by AppGraphHolder.graph().instance()
    CacheEntry(
        deepLink = DeepLink.Builder()
            .scheme(scheme)
            .path("checkout")
            .build(),
        requisites = listOf(signInRequisite),
        delay = AppConfigs.requireConfiguration().delay()
    )
}
