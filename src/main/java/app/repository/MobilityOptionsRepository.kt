package app.repository

import app.payment.MobilityOptionsError
import app.payment.Tariff
import result.Result
/**
 * Tariff lookup for a single options id, or for the current options.
 */
interface MobilityOptionsRepository {
    fun getMobilityOptions(mobilityOptionsId: String): Result<MobilityOptionsError, Tariff>
    fun getAllMobilityOptions(): Result<MobilityOptionsError, Tariff>
}
