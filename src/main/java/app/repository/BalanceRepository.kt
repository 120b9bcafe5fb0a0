package app.repository

import app.payment.BalanceError
import app.payment.CoinsBalance
import result.Result
/**
 * Source of the user's coin balance, or a BalanceError on failure.
 */
interface BalanceRepository {
    fun getBalance(): Result<BalanceError, CoinsBalance>
}
