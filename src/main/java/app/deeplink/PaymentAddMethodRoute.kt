package app.deeplink

import app.config3.AppConfigs
import navigation.CacheEntry
import navigation.DeepLink

val paymentAddMethodRoute: (String) -> CacheEntry = { scheme ->
    CacheEntry(
        deepLink = DeepLink.Builder()
            .scheme(scheme)
            .path("payment-add-method")
            .build(),
        delay = AppConfigs.requireConfiguration().delay()
    )
}
