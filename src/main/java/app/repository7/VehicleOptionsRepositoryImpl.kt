/*
 * Passes both lookups to VehicleBookingSource and turns each returned value into a Result with
 * toResult, adding no caching or mapping of its own. getVehicleOptions passes the id on unchanged.
 */
package app.repository7

import app.onboarding.OnboardingStep
import app.onboarding.Vehicle
import onboarding2.VehicleBookingSource
import result.Result
import result.toResult

/**
 * Reads vehicle options through the given data source.
 */
internal class VehicleOptionsRepositoryImpl(private val datasource: VehicleBookingSource) : VehicleOptionsRepository {
    override fun getAllVehicleOptions(): Result<OnboardingStep, Vehicle?> {
        return datasource.getCurrentSelmeNia().toResult()
    }

    override fun getVehicleOptions(vehicleOptionsId: String): Result<OnboardingStep, Vehicle> {
        return datasource.getVehicleWithOptions(vehicleOptionsId).toResult()
    }
}
