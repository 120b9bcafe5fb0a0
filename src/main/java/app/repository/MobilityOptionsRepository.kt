/*
 * Declares lookups of mobility options with their tariff, either for one options id or for all
 * options.
 */
package app.repository

import app.payment.SeventhOptionBase
import app.payment.Tariff
import result.Result
interface MobilityOptionsRepository {
    fun getMobilityOptions(mobilityOptionsId: String): Result<SeventhOptionBase, Tariff>
    fun getAllMobilityOptions(): Result<SeventhOptionBase, Tariff>
}
