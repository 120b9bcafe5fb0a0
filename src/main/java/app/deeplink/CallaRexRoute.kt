package app.deeplink

import app.config3.AppConfigs
import navigation.CacheEntry
import navigation.DeepLink

val callaRexRoute: (String) -> CacheEntry = { scheme ->
    CacheEntry(
        deepLink = DeepLink.Builder()
            .scheme(scheme)
            .path("bookings-history")
            .build(),
        delay = AppConfigs.requireConfiguration().delay()
    )
}
