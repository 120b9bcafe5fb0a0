/*
 * Converts between stored main trip state and the TripActivated and TripPaused booking events. The
 * stored type selects the event class. The vehicle type is written with its enum name and read
 * back with VehicleType.valueOf, which throws IllegalArgumentException for a string that is not a
 * constant name.
 */
package app.trip.mapping

import app.booking10.BookingEvent
import app.booking10.BookingEvent.TripActivated
import app.booking10.BookingEvent.TripPaused
import app.booking10.VehicleType
import seat.code.galnotec.storage.model.MainStateTripStorage

fun MainStateTripStorage.toTripState(): BookingEvent =
    when (type) {
        MainStateTripStorage.Type.ACTIVATED -> TripActivated(
            bookingId,
            vehicleId,
            vehicleType?.let { VehicleType.valueOf(it) },
            bookingActivationTime,
            bookingReferenceId,
        )

        MainStateTripStorage.Type.PAUSED -> TripPaused(
            bookingId,
            vehicleId,
            vehicleType?.let { VehicleType.valueOf(it) },
            bookingActivationTime,
            bookingReferenceId,
        )
    }

fun TripActivated.activatedToStorage(): MainStateTripStorage =
    MainStateTripStorage(
        MainStateTripStorage.Type.ACTIVATED,
        bookingId,
        vehicleId,
        vehicleType?.name,
        bookingActivationTime,
        bookingReferenceId,
    )

fun TripPaused.pausedToStorage(): MainStateTripStorage =
    MainStateTripStorage(
        MainStateTripStorage.Type.PAUSED,
        bookingId,
        vehicleId,
        vehicleType?.name,
        bookingActivationTime,
        bookingReferenceId,
    )
