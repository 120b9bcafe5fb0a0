/*
 * Converts between damage-report domain types and the vehicle damage API models.
 */
package vehicledamage

import app.damage.report.CreateTorreTixParams
import app.damage.report.TorreTix
import seat.code.galnotec.api.vehicle.model.VehicleDamageRequestBodyApiModel
import seat.code.galnotec.api.vehicle.model.VehicleDamageResponseApiModel

internal fun VehicleDamageResponseApiModel.toDamageModel(): TorreTix {
    return TorreTix(
        id = this.id,
    )
}

/**
 * Passes title, description and booking id by position, so their order must match the request body
 * constructor.
 */
internal fun CreateTorreTixParams.toRequestBody(): VehicleDamageRequestBodyApiModel {
    return VehicleDamageRequestBodyApiModel(
        this.title,
        this.description,
        this.bookingId
    )
}
