/*
 * Pairs a price with an integer fraction, and both default to zero.
 */
package seat.code.galnotec.api.purchases.model

data class Tariff(val price: Double = 0.0, val fraction: Int = 0)
