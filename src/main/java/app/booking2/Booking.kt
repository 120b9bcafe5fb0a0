/*
 * Models one booking as an immutable data class and derives read-only display values from it.
 * Rates, currency, credits, discounts and vehicle details are read through the nullable cost and
 * vehicle objects and come back null when those are absent. The time totals prefer the cost
 * breakdown and fall back to the raw duration fields. This keeps active, paused and total seconds
 * consistent with each other either way.
 */
package app.booking2

import app.booking10.VehicleType
import app.map2.GeoPoint
import java.util.Date
import java.util.concurrent.TimeUnit

data class Booking(
    val id: String,
    val referenceId: String,
    val activatedOn: Date?,
    val finishedOn: Date?,
    val tripOrigin: GeoPoint?,
    val tripDestination: GeoPoint?,
    val status: BookingStatus2,
    val reservationStart: Date?,
    val reservationEnd: Date?,
    val hasEditableFields: Boolean,
    val passengers: Int?,
    val durationSeconds: Long,
    val durationPauseSeconds: Long,
    val cost: Cost?,
    val vehicle: Vehicle?,
    val station: Station?,
    val destinationStation: Station?
) {
    /**
     * These four values are computed once at construction from station and destinationStation, and
     * are left out of equals, hashCode and toString.
     */
    val stationName: String? = station?.name
    val stationLocation: GeoPoint? = station?.location
    val destinationStationName: String? = destinationStation?.name
    val destinationStationLocation: GeoPoint? = destinationStation?.location

    /**
     * Pending means the four states before activation, which are CREATED, both preparation stages
     * and READY; UNKNOWN and every later state are not pending.
     */
    val isPending: Boolean
        get() = status == BookingStatus2.CREATED || status == BookingStatus2.PREPARATION_STARTED || status == BookingStatus2.PREPARATION_FINISHED || status == BookingStatus2.READY

    /**
     * A missing bound is read as 0 ms. For example, a start of 1000 ms and an end of 61000 ms give
     * 60 seconds, and any leftover milliseconds are truncated.
     */
    val reservationSeconds: Long
        get() = TimeUnit.MILLISECONDS.toSeconds((reservationEnd?.time
            ?: 0L) - (reservationStart?.time ?: 0L))

    /**
     * With no cost this equals durationSeconds, because the durationPauseSeconds subtracted in
     * activeSeconds is added back through pausedSeconds.
     */
    val totalSeconds: Long
        get() = activeSeconds + pausedSeconds

    /**
     * Truncates toward zero, so 119 seconds gives 1 minute; pausedMinutes rounds the same way.
     */
    val activeMinutes: Long
        get() = TimeUnit.SECONDS.toMinutes(activeSeconds)

    // Without a cost breakdown the active time is derived from the raw durations
    val activeSeconds: Long
        get() = cost?.activeSeconds ?: (durationSeconds - durationPauseSeconds)

    val redeemedCredits: Double?
        get() = cost?.redeemedCredits

    val chargedCashAmount: Double?
        get() = cost?.chargedCashAmount

    val perActiveTime: Double?
        get() = cost?.perActiveTime

    val perPausedTime: Double?
        get() = cost?.perPausedTime

    val currency: String?
        get() = cost?.currency

    /**
     * A null cost counts as a rate of 0.0, so a booking without cost never reports an active or
     * paused charge.
     */
    val hasActiveCharge: Boolean
        get() = (cost?.perActiveTime ?: 0.0) > 0.0

    val hasCost: Boolean
        get() = cost != null

    val hasDestinationStation: Boolean
        get() = destinationStation != null

    val hasPausedCharge: Boolean
        get() = (cost?.perPausedTime ?: 0.0) > 0.0

    val hasStation: Boolean
        get() = station != null

    val hasVehicle: Boolean
        get() = vehicle != null

    val passDiscount: PassDiscount?
        get() = cost?.passDiscount

    /**
     * With no cost and 600 s total, 120 s of it paused, this gives 120 while activeSeconds gives
     * 480.
     */
    val pausedSeconds: Long
        get() = cost?.pausedSeconds ?: durationPauseSeconds

    val pausedMinutes: Long
        get() = TimeUnit.SECONDS.toMinutes(pausedSeconds)

    val vehicleImage: String?
        get() = vehicle?.image

    val vehiclePlate: String?
        get() = vehicle?.licensePlate

    val vehicleType: VehicleType?
        get() = vehicle?.vehicleType

    val voucherDiscount: VoucherDiscount?
        get() = cost?.voucherDiscount

    /**
     * Prints only the constructor properties; the values derived in the class body are omitted.
     */
    override fun toString(): String {
        return "Booking(id=$id, referenceId=$referenceId, activatedOn=$activatedOn, finishedOn=$finishedOn, tripOrigin=$tripOrigin, tripDestination=$tripDestination, status=$status, reservationStart=$reservationStart, reservationEnd=$reservationEnd, hasEditableFields=$hasEditableFields, passengers=$passengers, durationSeconds=$durationSeconds, durationPauseSeconds=$durationPauseSeconds, cost=$cost, vehicle=$vehicle, station=$station, destinationStation=$destinationStation)"
    }
}
