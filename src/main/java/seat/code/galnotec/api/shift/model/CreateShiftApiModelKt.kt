/*
 * Builds a create-shift request that links the vehicle by type, then id, and sets the resource id
 * to an empty string.
 */
@file:JvmName("CreateShiftApiModelKt")

package seat.code.galnotec.api.shift.model

import moe.banana.jsonapi2.HasOne as Relationship

import seat.code.galnotec.api.vehicle.model.VehicleApiModel

fun createShift(vehicleId: String, vehicleType: String) =
    CreateShiftApiModel(Relationship<VehicleApiModel>(vehicleType, vehicleId)).apply { id = "" }
