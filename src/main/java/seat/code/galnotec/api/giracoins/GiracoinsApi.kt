/*
 * Contract for fetching a giracoins balance and the list of available credit packs.
 */
package seat.code.galnotec.api.giracoins

import seat.code.galnotec.api.giracoins.model.CreditsPackApiModel
import seat.code.galnotec.api.giracoins.model.GiracoinsBalanceApiModel

interface GiracoinsApi {
    fun getBalance(): GiracoinsBalanceApiModel
    fun getPacks(): List<CreditsPackApiModel>
}
