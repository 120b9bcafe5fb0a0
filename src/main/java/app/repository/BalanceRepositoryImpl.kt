package app.repository

import app.galnotec.data.CoinsSource
import app.payment.BalanceError
import app.payment.CoinsBalance
import result.Result
/**
 * Forwards balance reads to the coins source on every call, without caching.
 */
class BalanceRepositoryImpl(
    private val dataSource: CoinsSource
) : BalanceRepository {

    override fun getBalance(): Result<BalanceError, CoinsBalance> {
        return dataSource.getBalance()
    }
}
