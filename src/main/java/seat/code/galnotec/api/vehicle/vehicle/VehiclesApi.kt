/*
 * Declares the vehicle backend operations: filtered listing, lookup by VIN, creating a damage
 * record, uploading its images and patching a vehicle's location; VehiclesRetrofitApi implements
 * it over Retrofit.
 */
package seat.code.galnotec.api.vehicle.vehicle

import java.io.File
import seat.code.galnotec.api.vehicle.model.UpdateVehicleLocationApiModel
import seat.code.galnotec.api.vehicle.model.VehicleApiModel
import seat.code.galnotec.api.vehicle.model.VehicleDamageRequestBodyApiModel
import seat.code.galnotec.api.vehicle.model.VehicleDamageResponseApiModel
import seat.code.galnotec.api.vehicle.model.VehicleParamsApiModel

interface VehiclesApi {
    fun getVehicles(params: VehicleParamsApiModel): List<VehicleApiModel>

    fun getByVIN(vehicleVIN: String): VehicleApiModel?

    fun createTorreTix(
        vehicleId: String,
        vehicleDamage: VehicleDamageRequestBodyApiModel
    ): VehicleDamageResponseApiModel

    /**
     * reportId is the damage id that fills the {damageId} path of the upload endpoint; each file
     * goes in its own request.
     */
    fun uploadReportImages(vehicleId: String, reportId: String, files: List<File>)

    fun updateVehicleLocation(updateVehicleLocationApiModel: UpdateVehicleLocationApiModel)
}
