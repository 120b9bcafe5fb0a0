/*
 * Maps booking API models to domain Booking values, and maps thrown errors to request-specific
 * error types. Only an ApiException2's code is inspected. Any other Throwable, and any code not
 * listed, maps to the matching Unknown value.
 */
package app.mapper3

import vehicle.model.Booking
import vehicle.model.ResumeVehicleRequest
import vehicle.model.VehicleLocationRequest
import seat.code.galnotec.api.booking.model.BookingWithVehicleApiModel
import seat.code.galnotec.api.vehicle.bicycle.model.BicycleApiModel
import app.error2.ApiException2

fun BookingWithVehicleApiModel.toBooking(): Booking {
  // The booked vehicle must be a BicycleApiModel, otherwise this cast throws and no Booking is
  // built.
  val vehicle = vehicle as BicycleApiModel
  return Booking(
      id = id,
      vehicleId = vehicle.id,
      image = vehicle.image,
      licensePlate = vehicle.licensePlate,
      vin = vehicle.vin,
      model = vehicle.model,
      label = vehicle.label,
      gauge = vehicle.gauge,
      range = vehicle.range
  )
}

/**
 * Resume errors single out one code, "211", as Conflict.
 */
fun Throwable.toBookingErrorType(): ResumeVehicleRequest {
  return if (this is ApiException2) {
    toBookingErrorCode()
  } else {
    ResumeVehicleRequest.Unknown
  }
}

private fun ApiException2.toBookingErrorCode(): ResumeVehicleRequest {
  return when (code) {
    "211" -> ResumeVehicleRequest.Conflict
    else -> ResumeVehicleRequest.Unknown
  }
}

fun Throwable.toVehicleErrorType(): VehicleLocationRequest {
  return if (this is ApiException2) {
    toVehicleErrorCode()
  } else {
    VehicleLocationRequest.Unknown
  }
}

private fun ApiException2.toVehicleErrorCode(): VehicleLocationRequest {
  // Location errors single out two codes, each with its own value.
  return when(code) {
    "207" -> VehicleLocationRequest.Error207
    "212" -> VehicleLocationRequest.Error212
    else -> VehicleLocationRequest.Unknown
  }
}
