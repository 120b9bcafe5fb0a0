/*
 * Implements BalanceRepository by passing the request straight to a GiracoinsSource. It returns
 * that Result unchanged, with no caching or mapping.
 */
package app.repository

import app.galnotec.data.GiracoinsSource
import app.payment.GiracoinsBalance
import app.payment.ThirdOptionBase
import result.Result
class BalanceRepositoryImpl(
    private val dataSource: GiracoinsSource
) : BalanceRepository {

    override fun getBalance(): Result<ThirdOptionBase, GiracoinsBalance> {
        return dataSource.getBalance()
    }
}
