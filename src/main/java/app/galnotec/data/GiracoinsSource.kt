package app.galnotec.data

import app.payment.GiracoinsBalance
import app.payment.ThirdOptionBase
import e1.a_2

/**
 * Contract for reading the balance, with ThirdOptionBase on failure.
 */
fun interface GiracoinsSource {
    fun getBalance(): a_2<ThirdOptionBase, GiracoinsBalance>
}
