/*
 * Builds a create-booking deep link that starts from a station. The first call captures the
 * station id, transport mode and the reservation start and end, and the returned function turns a
 * scheme into a CacheEntry. The caller chooses the mode, which is written by its enum name.
 * Sign-in is asked for through the isSignedInRequired flag rather than a requisite object.
 * Endpoints come from requireConfiguration() on every scheme call.
 */
package app.deeplink

import app.booking10.TransportMode
import navigation.CacheEntry
import navigation.DeepLink as CacheKey
import app.config3.requireConfiguration

val CreateBookingFromStationDeeplink: (String, TransportMode, Long, Long) -> (String) -> CacheEntry =
    CreateBookingFromStationDeeplinkFactory

private object CreateBookingFromStationDeeplinkFactory :
    (String, TransportMode, Long, Long) -> (String) -> CacheEntry {

    override fun invoke(
        stationId: String,
        stationType: TransportMode,
        reservationStart: Long,
        reservationEnd: Long,
    ): (String) -> CacheEntry {
        return createLink(stationId, stationType, reservationStart, reservationEnd)
    }

    fun createLink(
        stationId: String,
        stationType: TransportMode,
        reservationStart: Long,
        reservationEnd: Long,
    ): (String) -> CacheEntry =
        CreateBookingFromStationLink(stationId, stationType, reservationStart, reservationEnd)

    private class CreateBookingFromStationLink(
        private val stationId: String,
        private val stationType: TransportMode,
        private val reservationStart: Long,
        private val reservationEnd: Long,
    ) : (String) -> CacheEntry {
        override fun invoke(scheme: String): CacheEntry {
            val cacheKey = CacheKey.Builder()
                .scheme(scheme)
                .path("create-booking")
                .query(key = "stationId", value = stationId)
                .query(key = "stationType", value = stationType.name)
                .query(key = "reservationStart", value = reservationStart.toString())
                .query(key = "reservationEnd", value = reservationEnd.toString())
                .build()

            return CacheEntry(
                cacheKey = cacheKey,
                isSignedInRequired = true,
                endpoints = requireConfiguration().endpoints(),
            )
        }
    }
}
