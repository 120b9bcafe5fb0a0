package app.deeplink

import app.config3.AppConfigs
import navigation.CacheEntry
import navigation.DeepLink

val bicycleStartTripRoute: (String) -> CacheEntry = { scheme ->
    CacheEntry(
        deepLink = DeepLink.Builder()
            .scheme(scheme)
            .path("bicycle-start-trip")
            .build(),
        delay = AppConfigs.requireConfiguration().delay()
    )
}
