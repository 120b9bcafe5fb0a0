/*
 * Implements MobilityOptionsRepository by sending both lookups to a VehicleOptionsSource and
 * returning its Results unchanged.
 */
package app.repository

import app.galnotec.data.VehicleOptionsSource
import app.payment.SeventhOptionBase
import app.payment.Tariff
import result.Result
class MobilityOptionsRepositoryImpl(
    private val datasource: VehicleOptionsSource
) : MobilityOptionsRepository {

    override fun getMobilityOptions(mobilityOptionsId: String): Result<SeventhOptionBase, Tariff> {
        return datasource.getVehicleOptionsWithTariff(mobilityOptionsId)
    }

    /**
     * Served by getCurrentOptionsWithTariff, so "all" yields whatever set the source treats as
     * current.
     */
    override fun getAllMobilityOptions(): Result<SeventhOptionBase, Tariff> {
        return datasource.getCurrentOptionsWithTariff()
    }
}
