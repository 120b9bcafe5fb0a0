/*
 * Copies a giracoins balance's amount and expiration date from the API model into the domain type.
 */
package app.mobility.mapper

import app.payment.GiracoinsBalance
import seat.code.galnotec.api.giracoins.model.GiracoinsBalanceApiModel

fun GiracoinsBalanceApiModel.toGiracoinsBalance(): GiracoinsBalance = GiracoinsBalance(
    amount = amount, expirationDate = expirationDate
)
