/*
 * Holds the terms of a pass: its name, price, currency, validity, trip limits and tariffs.
 */
package seat.code.galnotec.api.purchases.model

/**
 * Every field has a default, so a no-argument constructor exists.
 */
data class EmbeddedPassApiModel(
    val name: String = "",
    val validityPeriod: ValidityPeriod = ValidityPeriod(),
    val price: Double = 0.0,
    val currency: String = "",
    val tariffSwitchesAfter: Int? = null,
    val maximumDailyTrips: Int? = null,
    val tariffBefore: Tariff = Tariff(),
    val tariffAfter: Tariff? = null,
    val renewable: Boolean = false
)
