/*
 * Converts a vehicle options document into a Bicycle: bicycle details come from the first included
 * BicycleApiModel, while the id and coordinates come from the document itself.
 */
package vehicle.mapping

import app.crash.CrashReporter
import bicycle.Bicycle
import java.text.ParseException
import seat.code.galnotec.api.mobilityoptions.model.VehicleOptionsApiModel
import seat.code.galnotec.api.vehicle.bicycle.model.BicycleApiModel

fun VehicleOptionsApiModel.toVehicle(): Bicycle {

    // The bicycle itself comes as an included resource of the document
    val vehicleResource = document.included
        .filterIsInstance<BicycleApiModel>()
        .firstOrNull()

    // Without an included bicycle the mapping cannot go on, so a ParseException with offset 0 is
    // recorded by the crash reporter and then thrown to the caller.
    if (vehicleResource == null) {
        val e = ParseException(
            "Resource: ${BicycleApiModel::class.simpleName} not found or not included",
            0,
        )
        CrashReporter().recordException(e)
        throw e
    }

    // Any further included bicycles are ignored.
    return Bicycle(
        id = id,
        licensePlate = vehicleResource.licensePlate,
        image = vehicleResource.image,
        latitude = getFromLatitude(),
        longitude = getFromLongitude(),
        model = vehicleResource.model,
        label = vehicleResource.label,
        gauge = vehicleResource.gauge,
        range = vehicleResource.range,
    )
}
