/*
 * Models booking states as one sealed, Serializable hierarchy, so a when over them can be
 * exhaustive and instances can go wherever Java serialization is used. The two objects carry no
 * data, while every other case holds the ids, vehicle type and position needed for that stage,
 * from a chosen station or mobility option and a planned ride to preparation, a ready reservation
 * and an active or paused trip.
 */
package app.booking10

import java.io.Serializable

sealed class BookingEvent : Serializable {
  object Idle : BookingEvent()
  object NotStarted : BookingEvent()
  data class StationOptionsDetail(
    val stationOptionsId: String,
    val stationType: TransportMode,
    val vehicleType: VehicleType?,
    val stationId: String,
    val latitude: Double,
    val longitude: Double) : BookingEvent()

  data class MobilityOptionsDetail(
    val mobilityOptionsId: String,
    val mobilityOptionsType: LocationKind,
    val vehicleId: String,
    val vehicleType: VehicleType?,
    val latitude: Double,
    val longitude: Double) : BookingEvent()

  data class RidePlanning(
    val mobilityOptionsId: String,
    val pickUpStop: Stop?,
    val dropOffStop: Stop?) : BookingEvent()

  data class PreparationStarted(
    val bookingId: String) : BookingEvent()

  /**
   * Vehicle coordinates are nullable here and in ReservationReady, while the option details above
   * always carry coordinates.
   */
  data class PreparationFinished(
    val bookingId: String,
    val vehicleId: String,
    val vehicleType: VehicleType?,
    val readyOn: Long,
    val vehicleLat: Double?,
    val vehicleLon: Double?) : BookingEvent()

  data class ReservationReady(
    val bookingId: String,
    val vehicleId: String,
    val vehicleType: VehicleType?,
    val expirationTime: Long,
    val bookingReferenceId: String,
    val vehicleLat: Double?,
    val vehicleLon: Double?) : BookingEvent()

  data class TripActivated(
    val bookingId: String,
    val vehicleId: String,
    val vehicleType: VehicleType?,
    val bookingActivationTime: Long,
    val bookingReferenceId: String) : BookingEvent()

  data class TripPaused(
    val bookingId: String,
    val vehicleId: String,
    val vehicleType: VehicleType?,
    val bookingActivationTime: Long,
    val bookingReferenceId: String) : BookingEvent()
}
