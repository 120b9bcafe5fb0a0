/*
 * Implements VehicleDamageRepository on top of VehiclesApi. createTorreTix sends the request and
 * maps the response with toDamageModel, while uploadReportImages forwards the files and ignores
 * any returned value. Each method catches every Throwable, logs it and returns a fixed failure
 * state, so callers check a Result and need no try/catch.
 */
package app.damage

import app.damage.report.TorreTix
import app.damage.report.TorreTixState
import java.io.File
import result.Result
import result.failure
import result.log
import result.success
import seat.code.galnotec.api.vehicle.model.VehicleDamageRequestBodyApiModel
import seat.code.galnotec.api.vehicle.vehicle.VehiclesApi
import vehicledamage.toDamageModel

class VehicleDamageRepositoryImpl(private val api: VehiclesApi) : VehicleDamageRepository {

    /**
     * Any Throwable from the API call or the model mapping becomes a TorreTixState.
     */
    override fun createTorreTix(vehicleId: String, vehicleDamage: VehicleDamageRequestBodyApiModel): Result<TorreTixState, TorreTix> {
        return try {
            success(api.createTorreTix(vehicleId, vehicleDamage).toDamageModel())
        } catch (e: Throwable) {
            // Logs the caught throwable before returning the fallback state.
            e.log()
            failure(TorreTixState.Idle)
        }
    }

    override fun uploadReportImages(vehicleId: String, reportId: String, files: List<File>): Result<TorreTixState, Unit> {
        return try {
            api.uploadReportImages(vehicleId, reportId, files)
            success(Unit)
        } catch (e: Throwable) {
            e.log()
            // A failed upload yields Submitting, while a failed creation yields Idle, so the two
            // failures carry different states.
            failure(TorreTixState.Submitting)
        }
    }
}
