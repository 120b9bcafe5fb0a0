/*
 * Gets a Tariff by mobility option id or for the current booking, failing with SeventhOptionBase.
 */
package app.galnotec.data

import app.payment.SeventhOptionBase
import app.payment.Tariff
import result.Result

interface VehicleOptionsSource {
    fun getVehicleOptionsWithTariff(mobilityOptionsId: String): Result<SeventhOptionBase, Tariff>
    fun getCurrentOptionsWithTariff(): Result<SeventhOptionBase, Tariff>
}
