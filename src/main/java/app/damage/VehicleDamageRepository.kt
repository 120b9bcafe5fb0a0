package app.damage

import app.damage.report.TorreTix
import app.damage.report.TorreTixState
import java.io.File
import result.Result
import seat.code.galnotec.api.vehicle.model.VehicleDamageRequestBodyApiModel

/**
 * Damage report operations; each failure is reported as a TorreTixState rather than thrown.
 */
interface VehicleDamageRepository {
    fun createTorreTix(vehicleId: String, vehicleDamage: VehicleDamageRequestBodyApiModel): Result<TorreTixState, TorreTix>
    fun uploadReportImages(vehicleId: String, reportId: String, files: List<File>): Result<TorreTixState, Unit>
}
