package app.damage

import app.damage.report.TorreTix
import app.damage.report.TorreTixState
import java.io.File
import seat.code.galnotec.api.vehicle.model.VehicleDamageRequestBodyApiModel
import seat.code.galnotec.api.vehicle.vehicle.VehiclesApi
import vehicledamage.toDamageModel

class VehicleDamageRepositoryImpl(private val api: VehiclesApi) : VehicleDamageRepository {

    /**
     * Any Throwable from the API call or the model mapping becomes a TorreTixState.
     */
    override fun createTorreTix(vehicleId: String, vehicleDamage: VehicleDamageRequestBodyApiModel): e1.a_2<TorreTixState, TorreTix> {
        return try {
            e1.b_2.b(api.createTorreTix(vehicleId, vehicleDamage).toDamageModel())
        } catch (e: Throwable) {
            // Passes the caught throwable to e1.h_2.a before returning the fallback state.
            e1.h_2.a(e)
            // A failed create returns Idle, so callers read it as a return to the start.
            e1.b_2.a(TorreTixState.Idle)
        }
    }

    /**
     * Success carries Unit; the API call's return value is not used.
     */
    override fun uploadReportImages(vehicleId: String, reportId: String, files: List<File>): e1.a_2<TorreTixState, Unit> {
        return try {
            api.uploadReportImages(vehicleId, reportId, files)
            e1.b_2.b(Unit)
        } catch (e: Throwable) {
            e1.h_2.a(e)
            // A failed upload returns Submitting rather than Idle, unlike a failed create.
            e1.b_2.a(TorreTixState.Submitting)
        }
    }
}
