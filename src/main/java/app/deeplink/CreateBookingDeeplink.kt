/*
 * Builds the car booking deep link in two steps. The first call captures the station, destination,
 * passenger count, reservation start and pass ids, and returns a function that takes a scheme and
 * produces a CacheEntry. The public value is the singleton factory itself, and its invoke hands
 * straight to createLink, which wraps the arguments in a CreateBookingLink. Each scheme call
 * builds a fresh CacheKey under the create-booking path, resolves a SignInRequisite from appDi()
 * and reads endpoints from requireConfiguration(). Only the constructor arguments are kept between
 * calls.
 */
package app.deeplink

import app.booking10.TransportMode
import navigation.CacheEntry
import navigation.DeepLink as CacheKey
import app.config3.requireConfiguration
import appdi.appDi
import app.requisite.SignInRequisite
import org.kodein.di.instance

val CreateBookingDeeplink: (String, String, Int, Long, List<String>) -> (String) -> CacheEntry =
    CreateBookingDeeplinkFactory

private object CreateBookingDeeplinkFactory :
    (String, String, Int, Long, List<String>) -> (String) -> CacheEntry {
    override fun invoke(
        stationId: String,
        destinationStationId: String,
        passengers: Int,
        reservationStart: Long,
        passesIds: List<String>,
    ): (String) -> CacheEntry {
        return createLink(stationId, destinationStationId, passengers, reservationStart, passesIds)
    }

    fun createLink(
        stationId: String,
        destinationStationId: String,
        passengers: Int,
        reservationStart: Long,
        passesIds: List<String>,
    ): (String) -> CacheEntry =
        CreateBookingLink(stationId, destinationStationId, passengers, reservationStart, passesIds)

    private class CreateBookingLink(
        private val stationId: String,
        private val destinationStationId: String,
        private val passengers: Int,
        private val reservationStart: Long,
        private val passesIds: List<String>,
    ) : (String) -> CacheEntry {
        override fun invoke(scheme: String): CacheEntry {
            // Resolved lazily from appDi(), on each invoke, when the requisite list is built.
            val signInRequisite: SignInRequisite by appDi().instance()
            val cacheKey = CacheKey.Builder()
                .scheme(scheme)
                .path("create-booking")
                .query(key = "stationId", value = stationId)
                .query(key = "destinationStationId", value = destinationStationId)
                .query(key = "passengers", value = passengers.toString())
                .query(key = "reservationStart", value = reservationStart.toString())
                .query(key = "stationType", value = TransportMode.CAR.name)
                .query(key = "passesIds", value = passesIds.joinToString())
                .build()

            // Sign-in is asked for through the requisite list, not through isSignedInRequired,
            // which is not passed here.
            return CacheEntry(
                cacheKey = cacheKey,
                requisite = listOf(signInRequisite),
                endpoints = requireConfiguration().endpoints(),
            )
        }
    }
}
