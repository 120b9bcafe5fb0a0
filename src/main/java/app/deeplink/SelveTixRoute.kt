package app.deeplink

import app.config3.AppConfigs
import app.requisite.SignInRequisite
import injection.AppGraphHolder
import navigation.CacheEntry
import navigation.DeepLink
import org.kodein.di.instance

val selveTixRoute: (String) -> CacheEntry = { scheme ->
    val deepLink = DeepLink.Builder()
        .scheme(scheme)
        .path("qr-scan-trip")
        .build()
    val signInRequisite: SignInRequisite by AppGraphHolder.graph().instance()
    CacheEntry(
        deepLink = deepLink,
        requisites = listOf(signInRequisite),
        delay = AppConfigs.requireConfiguration().delay()
    )
}
