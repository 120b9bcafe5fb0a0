/*
 * Copies a vehicle's type and model into a booking summary value.
 */
package app.mapper

import app.booking.summary.VehicleSummary
import app.booking10.Vehicle

fun Vehicle.toBookingSummary() : VehicleSummary {
    return VehicleSummary(type = this.vehicleType, model = this.model)
}
