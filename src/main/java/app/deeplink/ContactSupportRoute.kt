package app.deeplink

import app.config3.AppConfigs
import navigation.CacheEntry
import navigation.DeepLink

val contactSupportRoute: (String) -> CacheEntry = { scheme ->
    CacheEntry(
        deepLink = DeepLink.Builder()
            .scheme(scheme)
            .path("contact-support")
            .build(),
        delay = AppConfigs.requireConfiguration().delay()
    )
}
