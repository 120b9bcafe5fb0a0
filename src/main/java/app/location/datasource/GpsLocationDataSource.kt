/*
 * Implements LocationDataSource on the platform LocationManager, which is resolved once from the
 * Context and shared by every call. getCurrentLocation answers from the providers' cached fixes
 * without starting tracking. start registers one listener with the best enabled provider, and stop
 * unregisters it. The listener and the tracking flag are the only state shared between start and
 * stop. Fixes flow from the listener into the injected updates flow, which locationUpdates exposes
 * read-only.
 */
package app.location.datasource

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import app.error.AppError
import app.error.DataState
import concurrency.CoroutineHelper
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import result.Result
import result.ResultFactory

/**
 * Reads the device's position through the platform LocationManager. Without location permission
 * every call fails (SecurityException), and the caller asks for the permission.
 */
class GpsLocationDataSource(
    context: Context,
    private val updates: MutableSharedFlow<DataState>,
) : LocationDataSource {

    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    // The updates flow has no buffer, so tryEmit would drop every fix while the map collects it:
    // each fix is emitted, suspending until the collectors take it, in the order the fixes come.
    private val listener = LocationListener { location -> CoroutineHelper.launch { updates.emit(location.toDataState()) } }

    /**
     * Guards start: while true, a second start returns success without registering the listener
     * again. Only a successful request sets it, and stop clears it.
     */
    private var tracking = false

    // The newest last known fix of all providers, or an error when none has one.
    override suspend fun getCurrentLocation(): Result<AppError, DataState> =
        try {
            // Only enabled providers are asked, and a provider without a cached fix yields null
            // and is dropped. The newest fix by time wins, so a GPS fix at time 1000 and a network
            // fix at time 2000 give the network one. With no fix anywhere the result is
            // UnknownError.
            locationManager.getProviders(true)
                .mapNotNull { provider -> locationManager.getLastKnownLocation(provider) }
                .maxByOrNull { it.time }
                ?.let { ResultFactory.success(it.toDataState()) }
                ?: ResultFactory.failure(AppError.UnknownError)
        } catch (e: SecurityException) {
            // The exception message is used when present, with a fixed text when it is null.
            ResultFactory.failure(AppError.SystemError(e.message ?: "Location permission missing"))
        }

    /**
     * Only GPS or network counts as available; any other enabled provider alone leads to failure.
     */
    override fun checkAvailability(): Result<Unit, Unit> =
        if (locationManager.getProviders(true).any { it == LocationManager.GPS_PROVIDER || it == LocationManager.NETWORK_PROVIDER }) {
            ResultFactory.success(Unit)
        } else {
            ResultFactory.failure(Unit)
        }

    /**
     * A read-only view, so collectors cannot emit into the flow the listener writes to.
     */
    override fun locationUpdates(): SharedFlow<DataState> = updates.asSharedFlow()

    override fun start(): Result<Unit, Unit> {
        if (tracking) return ResultFactory.success(Unit)
        // GPS is preferred, and network is used only when GPS is not enabled. With neither, start
        // fails before touching tracking or the listener.
        val provider = locationManager.getProviders(true).firstOrNull { it == LocationManager.GPS_PROVIDER }
            ?: locationManager.getProviders(true).firstOrNull { it == LocationManager.NETWORK_PROVIDER }
            ?: return ResultFactory.failure(Unit)
        return try {
            // Callbacks arrive on the main looper. The platform delivers a new fix only after at
            // least 5000 ms and 10 m have passed since the last one.
            locationManager.requestLocationUpdates(provider, UPDATE_INTERVAL_MS, UPDATE_DISTANCE_M, listener, Looper.getMainLooper())
            tracking = true
            ResultFactory.success(Unit)
        } catch (e: SecurityException) {
            // A refused request leaves tracking false, so a later start tries again.
            ResultFactory.failure(Unit)
        }
    }

    override fun stop(): Result<Unit, Unit> {
        // Runs even when nothing was started, and always reports success, resetting tracking so
        // the next start registers anew.
        locationManager.removeUpdates(listener)
        tracking = false
        return ResultFactory.success(Unit)
    }

    /**
     * Only latitude and longitude pass on; the fix's time, accuracy and provider are dropped.
     */
    private fun Location.toDataState() = DataState(latitude, longitude)

    private companion object {
        const val UPDATE_INTERVAL_MS = 5_000L
        const val UPDATE_DISTANCE_M = 10f
    }
}
