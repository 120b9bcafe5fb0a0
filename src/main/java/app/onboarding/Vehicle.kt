/*
 * Vehicle record of identifier, typed category and model name, compared by value.
 */
package app.onboarding

import app.booking10.VehicleType

data class Vehicle(val vehicleId: String,
                   val vehicleType: VehicleType,
                   val model: String)
