/*
 * Adapts VehiclesRetrofitService to VehiclesApi by running each Call synchronously with execute(),
 * so every method blocks the calling thread until the response arrives. Every method logs an
 * IOException through Timber and rethrows it as ApiException2("500"). HTTP error statuses raise
 * nothing here, because execute() returns them as responses with a null body. Where the body is
 * unwrapped with !!, such a response then throws a NullPointerException; where the body is
 * ignored, it passes silently.
 */
package seat.code.galnotec.api.vehicle.vehicle

import app.error2.ApiException2
import java.io.File
import java.io.IOException
import seat.code.galnotec.api.extensions.toFilePart
import seat.code.galnotec.api.vehicle.model.UpdateVehicleLocationApiModel
import seat.code.galnotec.api.vehicle.model.VehicleApiModel
import seat.code.galnotec.api.vehicle.model.VehicleDamageRequestBodyApiModel
import seat.code.galnotec.api.vehicle.model.VehicleDamageResponseApiModel
import seat.code.galnotec.api.vehicle.model.VehicleParamsApiModel
import timber.log.Timber

class VehiclesRetrofitApi(
    private val service: VehiclesRetrofitService
) : VehiclesApi {

    /**
     * Only IOException is mapped to ApiException2("500"); a null body makes the !! throw a
     * NullPointerException, which passes through uncaught.
     */
    override fun getVehicles(params: VehicleParamsApiModel): List<VehicleApiModel> = try {
        service.getVehicles(
            inUse = params.inUse,
            status = params.status.value,
            pageSize = params.pageSize,
            pageNumber = params.pageNumber
        ).execute().body()!!
    } catch (e: IOException) {
        Timber.d(e)
        throw ApiException2("500")
    }.map { it as VehicleApiModel }

    override fun getByVIN(vehicleVIN: String): VehicleApiModel? = try {
        // Only the first resource of the single-item page is used, so an empty result makes
        // first() throw NoSuchElementException and the function never returns null.
        with(service.getByVIN(vin = vehicleVIN).execute().body()!!) {
            first() as VehicleApiModel
        }
    } catch (e: IOException) {
        Timber.d(e)
        throw ApiException2("500")
    }

    override fun createTorreTix(
        vehicleId: String,
        vehicleDamage: VehicleDamageRequestBodyApiModel
    ): VehicleDamageResponseApiModel = try {
        service.createTorreTix(vehicleId, vehicleDamage).execute().body()!!
    } catch (e: IOException) {
        Timber.d(e)
        throw ApiException2("500")
    }

    override fun uploadReportImages(
        vehicleId: String,
        reportId: String,
        files: List<File>
    ) = files.forEach { damageImage ->
        try {
            // Files are sent in list order, one request each. An IOException stops the loop, so
            // earlier files stay uploaded and later ones are not sent. An empty list sends
            // nothing.
            service.uploadReportImages(vehicleId, reportId, damageImage.toFilePart(DAMAGE_IMAGE_PART_NAME)).execute()
        } catch (e: IOException) {
            Timber.d(e)
            throw ApiException2("500")
        }
    }

    override fun updateVehicleLocation(updateVehicleLocationApiModel: UpdateVehicleLocationApiModel) {
        try {
            // The model's id fills the path and the whole model is also the PATCH body; the
            // response is discarded.
            service.updateLocation(updateVehicleLocationApiModel.id, updateVehicleLocationApiModel).execute()
        } catch (e: IOException) {
            Timber.d(e)
            throw ApiException2("500")
        }
    }


    companion object {
        /**
         * Part name passed to toFilePart for every uploaded image.
         */
        private const val DAMAGE_IMAGE_PART_NAME = "damageImage"
    }
}
