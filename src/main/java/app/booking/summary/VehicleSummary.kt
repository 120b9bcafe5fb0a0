package app.booking.summary

import app.booking10.VehicleType

/** The vehicle of a booking summary: its type and model. */
data class VehicleSummary(val type: VehicleType, val model: String)
