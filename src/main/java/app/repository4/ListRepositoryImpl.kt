/*
 * Implements ListRepository by forwarding each get call to the injected ParkingAreaRepository and
 * returning its result unchanged.
 */
package app.repository4

import app.parkingarea.ParkingAreaRepository
import result.Result
import app.state5.GeoJsonOverlay
import app.state5.ViewState

/**
 * Repository with access to data
 */
class ListRepositoryImpl(
  private val apiDataSource: ParkingAreaRepository
) : ListRepository {
  override fun get(): Result<ViewState, List<GeoJsonOverlay>> {
    return apiDataSource.get()
  }
}
