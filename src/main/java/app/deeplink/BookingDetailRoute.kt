package app.deeplink

import app.config3.AppConfigs
import navigation.CacheEntry
import navigation.DeepLink
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

val bookingDetailRoute: (String) -> (String) -> CacheEntry = { bookingId ->
    { scheme ->
        CacheEntry(
            deepLink = DeepLink.Builder()
                .scheme(scheme)
                .path("booking-detail")
                .param("bookingId", URLEncoder.encode(bookingId, StandardCharsets.UTF_8.name()))
                .build(),
            delay = AppConfigs.requireConfiguration().delay()
        )
    }
}

val finishBookingDetailRoute: (String) -> (String) -> CacheEntry = { bookingId ->
    { scheme ->
        CacheEntry(
            deepLink = DeepLink.Builder()
                .scheme(scheme)
                .path("booking-detail")
                .param("bookingId", URLEncoder.encode(bookingId, StandardCharsets.UTF_8.name()))
                .param("isFinishBooking", "true")
                .build(),
            delay = AppConfigs.requireConfiguration().delay()
        )
    }
}
