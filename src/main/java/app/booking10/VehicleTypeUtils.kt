/*
 * Answers whether a booking event concerns a bicycle, car or motorcycle by taking the vehicle type
 * from the variants that carry one. Variants with no type yield null, so all three checks return
 * false for them.
 */
package app.booking10

fun BookingEvent.isBicycle(): Boolean = vehicleTypeOf(this) == VehicleType.BICYCLE
fun BookingEvent.isCar(): Boolean = vehicleTypeOf(this) == VehicleType.CAR
fun BookingEvent.isMotorcycle(): Boolean = vehicleTypeOf(this) == VehicleType.MOTORCYCLE

/**
 * This is an expression body with no else branch, so every BookingEvent variant must be listed
 * here for the code to compile.
 */
private fun vehicleTypeOf(event: BookingEvent): VehicleType? = when (event) {
    is BookingEvent.StationOptionsDetail -> event.vehicleType

    is BookingEvent.MobilityOptionsDetail -> event.vehicleType

    is BookingEvent.RidePlanning -> null

    is BookingEvent.PreparationStarted -> null
    is BookingEvent.PreparationFinished -> event.vehicleType

    is BookingEvent.ReservationReady -> event.vehicleType

    is BookingEvent.TripActivated -> event.vehicleType

    is BookingEvent.TripPaused -> event.vehicleType

    BookingEvent.NotStarted -> null

    BookingEvent.Idle -> null
}
