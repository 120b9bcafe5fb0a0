/*
 * Declares a single read of the Giracoins balance, returned as a Result.
 */
package app.repository

import app.payment.GiracoinsBalance
import app.payment.ThirdOptionBase
import result.Result
interface BalanceRepository {
    fun getBalance(): Result<ThirdOptionBase, GiracoinsBalance>
}
