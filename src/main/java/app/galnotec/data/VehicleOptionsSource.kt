package app.galnotec.data

import app.payment.SeventhOptionBase
import app.payment.Tariff
import e1.a_2

/**
 * Tariff lookups either by mobility options id or for the current booking.
 */
interface VehicleOptionsSource {
    fun getVehicleOptionsWithTariff(mobilityOptionsId: String): a_2<SeventhOptionBase, Tariff>
    fun getCurrentOptionsWithTariff(): a_2<SeventhOptionBase, Tariff>
}
