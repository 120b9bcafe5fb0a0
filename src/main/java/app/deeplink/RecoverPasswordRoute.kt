package app.deeplink

import app.config3.AppConfigs
import navigation.CacheEntry
import navigation.DeepLink

val recoverPasswordRoute: (String) -> CacheEntry = { scheme ->
    CacheEntry(
        deepLink = DeepLink.Builder()
            .scheme(scheme)
            .path("recover-password")
            .build(),
        hasToFinish = true,
        delay = AppConfigs.requireConfiguration().delay()
    )
}
