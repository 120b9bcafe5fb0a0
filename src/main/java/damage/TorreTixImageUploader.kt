/*
 * Uploads image files to a report of a vehicle, delegating to the repository and returning its
 * Result unchanged.
 */
package damage

import app.damage.report.TorreTixState
import result.Result
import app.torretix.data.TorreTixRepository
import java.io.File

class TorreTixImageUploader(
  private val torreTixRepository: TorreTixRepository
) {
  fun uploadImages(
    vehicleId: String,
    reportId: String,
    files: List<File>
  ): Result<TorreTixState, Unit> {
    return torreTixRepository.uploadReportImages(vehicleId, reportId, files)
  }
}
