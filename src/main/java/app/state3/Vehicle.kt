package app.state3

import app.booking10.VehicleType

/** A vehicle found by its VIN: its id and its type. */
data class Vehicle(val id: String, val type: VehicleType)
