package app.deeplink

import navigation.CacheEntry
import navigation.DeepLink

val recoverPasswordRoute: (String) -> CacheEntry = { scheme ->
    CacheEntry(
        deepLink = DeepLink.Builder()
            .scheme(scheme)
            .path("recover-password")
            .build(),
        hasToFinish = true
    )
}
