/*
 * Contract for creating a vehicle's damage report and uploading its image files. Each call returns
 * a Result over TorreTixState and its value type.
 */
package app.torretix.data

import app.damage.report.CreateTorreTixParams
import app.damage.report.TorreTix
import app.damage.report.TorreTixState
import result.Result
import java.io.File

/** Damage reports of a vehicle and their images. */
interface TorreTixRepository {
    fun createTorreTix(vehicleId: String, params: CreateTorreTixParams): Result<TorreTixState, TorreTix>
    fun uploadReportImages(vehicleId: String, reportId: String, files: List<File>): Result<TorreTixState, Unit>
}
