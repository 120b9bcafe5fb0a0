/*
 * Adapts TorreTixRepository onto VehicleDamageRepository. Only the creation params are converted;
 * every other argument and every result passes through unchanged.
 */
package app.torretix.data

import app.damage.VehicleDamageRepository
import app.damage.report.CreateTorreTixParams
import app.damage.report.TorreTix
import app.damage.report.TorreTixState
import result.Result
import vehicledamage.toRequestBody
import java.io.File

/** Turns the report's params into the request body of [VehicleDamageRepository]. */
class TorreTixRepositoryImpl(private val repository: VehicleDamageRepository) : TorreTixRepository {
    /**
     * toRequestBody runs on every call, and the repository's Result is returned as is, errors
     * included.
     */
    override fun createTorreTix(vehicleId: String, params: CreateTorreTixParams): Result<TorreTixState, TorreTix> =
        repository.createTorreTix(vehicleId, params.toRequestBody())

    /**
     * Files are passed on in the given order, and an empty list is passed on too rather than
     * skipped.
     */
    override fun uploadReportImages(vehicleId: String, reportId: String, files: List<File>): Result<TorreTixState, Unit> =
        repository.uploadReportImages(vehicleId, reportId, files)
}
