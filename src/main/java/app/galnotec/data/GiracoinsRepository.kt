/*
 * Fetches the Giracoins balance from the API and maps it into a Result.
 */
package app.galnotec.data

import app.mobility.mapper.toGiracoinsBalance
import app.payment.GiracoinsBalance
import app.payment.ThirdOptionBase
import result.Result
import result.failure
import result.success
import logging.Logger
import seat.code.galnotec.api.giracoins.GiracoinsApi

class GiracoinsRepository(private val api: GiracoinsApi) : GiracoinsSource {
    override fun getBalance(): Result<ThirdOptionBase, GiracoinsBalance> =
        try {
            // Any Throwable from the call or the mapping is logged and becomes the ThirdOption
            // failure, so callers only ever see a Result.
            success(api.getBalance().toGiracoinsBalance())
        } catch (error: Throwable) {
            Logger.e(error)
            failure(ThirdOptionBase.ThirdOption)
        }
}
