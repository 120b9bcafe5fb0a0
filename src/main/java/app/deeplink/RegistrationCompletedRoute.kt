package app.deeplink

import app.config3.AppConfigs
import navigation.CacheEntry
import navigation.DeepLink

val registrationCompletedRoute: (String) -> CacheEntry = { scheme ->
    CacheEntry(
        deepLink = DeepLink.Builder()
            .scheme(scheme)
            .path("registration-completed")
            .build(),
        hasToFinish = true,
        delay = AppConfigs.requireConfiguration().delay()
    )
}
