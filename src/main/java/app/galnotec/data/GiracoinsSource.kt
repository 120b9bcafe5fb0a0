/*
 * Single-method contract for reading the Giracoins balance as a Result.
 */
package app.galnotec.data

import app.payment.GiracoinsBalance
import app.payment.ThirdOptionBase
import result.Result

fun interface GiracoinsSource {
    fun getBalance(): Result<ThirdOptionBase, GiracoinsBalance>
}
