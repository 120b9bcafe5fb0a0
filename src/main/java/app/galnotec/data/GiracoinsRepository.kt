package app.galnotec.data

import app.mobility.mapper.toGiracoinsBalance
import app.payment.GiracoinsBalance
import app.payment.ThirdOptionBase
import e1.a_2
import e1.b_2
import e1.h_2
import seat.code.galnotec.api.giracoins.GiracoinsApi

class GiracoinsRepository(private val api: GiracoinsApi) : GiracoinsSource {
    override fun getBalance(): a_2<ThirdOptionBase, GiracoinsBalance> =
        try {
            b_2.b(api.getBalance().toGiracoinsBalance())
        } catch (error: Throwable) {
            // Every failure is reported through h_2 and collapsed into ThirdOption.
            h_2.a(error)
            b_2.a(ThirdOptionBase.ThirdOption)
        }
}
