package app.deeplink

import navigation.CacheEntry
import navigation.DeepLink

val draleBexRoute: (String) -> CacheEntry = { scheme ->
    CacheEntry(
        deepLink = DeepLink.Builder()
            .scheme(scheme)
            .path("sign-in-chooser")
            .build(),
        hasToFinish = true
    )
}
