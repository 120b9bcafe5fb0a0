package app.repository4

import result.Result
import app.state5.GeoJsonOverlay
import app.state5.ViewState

/**
 * Repository with access to data
 */
interface ListRepository {
  /**
   * Returns the overlays on success, or a ViewState as the failure value.
   */
  fun get(): Result<ViewState, List<GeoJsonOverlay>>
}
