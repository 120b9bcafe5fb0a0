/*
 * Builds booking-detail deep links in two curried steps: the booking id first, then the scheme.
 * This lets a caller fix the booking and supply the scheme later.
 */
package app.deeplink

import app.config3.requireConfiguration
import navigation.CacheEntry
import navigation.DeepLink
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

/**
 * The id is URL-encoded as UTF-8 before it goes into the query, so "a b&c" becomes "a+b%26c".
 */
val bookingDetailRoute: (String) -> (String) -> CacheEntry = { bookingId ->
    { scheme ->
        CacheEntry(
            deepLink = DeepLink.Builder()
                .scheme(scheme)
                .path("booking-detail")
                .query("bookingId", URLEncoder.encode(bookingId, StandardCharsets.UTF_8.name()))
                .build(),
            delay = requireConfiguration().delay()
        )
    }
}

/**
 * Same path and encoding as above, plus a fixed isFinishBooking=true query parameter.
 */
val finishBookingDetailRoute: (String) -> (String) -> CacheEntry = { bookingId ->
    { scheme ->
        CacheEntry(
            deepLink = DeepLink.Builder()
                .scheme(scheme)
                .path("booking-detail")
                .query("bookingId", URLEncoder.encode(bookingId, StandardCharsets.UTF_8.name()))
                .query("isFinishBooking", "true")
                .build(),
            delay = requireConfiguration().delay()
        )
    }
}
