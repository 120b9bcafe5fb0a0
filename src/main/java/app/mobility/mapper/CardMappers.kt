/*
 * Converts card API models into domain Card values. Only the Sequence extension is public; it maps
 * lazily through the private per-card and brand conversions. The brand conversion accepts a null
 * brand and maps it, like UNKNOWN, to CardBrand.UNKNOWN.
 */
package app.mobility.mapper

import app.payment.Card
import app.payment.CardBrand
import seat.code.galnotec.api.cards.model.CardApiModel
import seat.code.galnotec.api.cards.model.CardTypeApiModel

private fun CardApiModel.mapCard(): Card = Card(
    expirationDate = expirationDate,
    brand = brand.mapCardType(),
    number = number.orEmpty(),
    active = active
)

private fun CardTypeApiModel?.mapCardType(): CardBrand = when (this) {
    CardTypeApiModel.VISA -> CardBrand.VISA
    CardTypeApiModel.MASTERCARD -> CardBrand.MASTERCARD
    CardTypeApiModel.DINERS -> CardBrand.DINERS
    CardTypeApiModel.PRIVADA -> CardBrand.PRIVADA
    CardTypeApiModel.AMEX -> CardBrand.AMEX
    CardTypeApiModel.JCB -> CardBrand.JCB
    CardTypeApiModel.UPI -> CardBrand.UPI
    CardTypeApiModel.UNKNOWN, null -> CardBrand.UNKNOWN
}

/**
 * Lazy: each card is converted only when the returned sequence is iterated, and again on each new
 * iteration.
 */
fun Sequence<CardApiModel>.mapCards(): Sequence<Card> =
    map { it.mapCard() }
