/*
 * Implements LocationProvider by passing every call straight to the injected LocationDataSource
 * and returning its result unchanged; startTracking and stopTracking map to the data source's
 * start and stop.
 */
package app.location

import result.Result
import kotlinx.coroutines.flow.SharedFlow
import app.location.datasource.LocationDataSource
import app.error.AppError
import app.error.DataState

class LocationProviderImpl(
    private val locationDataSource: LocationDataSource
) : LocationProvider {
    override suspend fun getCurrentLocation(): Result<AppError, DataState> =
        locationDataSource.getCurrentLocation()

    override fun checkAvailability(): Result<Unit, Unit> =
        locationDataSource.checkAvailability()

    /**
     * Returns the data source's SharedFlow directly, so all collectors share the same emissions.
     */
    override fun locationUpdates(): SharedFlow<DataState> =
        locationDataSource.locationUpdates()

    override fun stopTracking(): Result<Unit, Unit> =
        locationDataSource.stop()

    override fun startTracking(): Result<Unit, Unit> =
        locationDataSource.start()
}
