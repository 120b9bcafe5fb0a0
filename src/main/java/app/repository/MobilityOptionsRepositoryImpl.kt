package app.repository

import app.galnotec.data.VehicleOptionsSource
import app.payment.MobilityOptionsError
import app.payment.Tariff
import result.Result
/**
 * Both calls delegate to the vehicle options source unchanged.
 */
class MobilityOptionsRepositoryImpl(
    private val datasource: VehicleOptionsSource
) : MobilityOptionsRepository {

    override fun getMobilityOptions(mobilityOptionsId: String): Result<MobilityOptionsError, Tariff> {
        return datasource.getVehicleOptionsWithTariff(mobilityOptionsId)
    }

    /**
     * Takes no id and uses the source's current options instead.
     */
    override fun getAllMobilityOptions(): Result<MobilityOptionsError, Tariff> {
        return datasource.getCurrentOptionsWithTariff()
    }
}
