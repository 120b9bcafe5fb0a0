/*
 * Creates a TorreTix for a vehicle by passing the call straight to the repository; its Result,
 * failing with TorreTixState, is returned unchanged.
 */
package damage

import app.damage.report.CreateTorreTixParams
import app.damage.report.TorreTix
import app.damage.report.TorreTixState
import result.Result
import app.torretix.data.TorreTixRepository

class TorreTixCreator(
  private val torreTixRepository: TorreTixRepository
) {
  fun createTorreTix(
    vehicleId: String,
    createTorreTixParams: CreateTorreTixParams
  ): Result<TorreTixState, TorreTix> {
    return torreTixRepository.createTorreTix(vehicleId, createTorreTixParams)
  }
}
