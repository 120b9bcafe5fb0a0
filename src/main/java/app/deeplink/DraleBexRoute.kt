package app.deeplink

import app.config3.AppConfigs
import navigation.CacheEntry
import navigation.DeepLink

val draleBexRoute: (String) -> CacheEntry = { scheme ->
    CacheEntry(
        deepLink = DeepLink.Builder()
            .scheme(scheme)
            .path("sign-in-chooser")
            .build(),
        hasToFinish = true,
        delay = AppConfigs.requireConfiguration().delay()
    )
}
