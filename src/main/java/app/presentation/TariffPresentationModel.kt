/*
 * Sealed set of display-ready tariff states: a base tariff with unlock-fee and single- and
 * multi-line texts, a no-unlock-fee case without data, and a pass with trip, availability,
 * selection and renewal details.
 */
package app.presentation

sealed class TariffPresentationModel {

    data class BaseTariffPresentationModel(
        val unlockFee: String,
        val hasUnlockFee: Boolean,
        val tariffMultiline: String,
        val tariffSingleLine: String
    ) : TariffPresentationModel()

    /**
     * An object, so every use shares one instance.
     */
    object NoUnlockFee : TariffPresentationModel()

    data class PassPresentationModel(
        val id: String,
        val name: String,
        val tripsInfo: String,
        val styledTariffDescription: String?,
        val availabilityInfo: String,
        val isEnabled: Boolean,
        val isSelected: Boolean,
        val maximumDailyTripsReached: Boolean,
        val isRenewable: Boolean,
        val renewableText: String?,
        val renewableColor: Int
    ) : TariffPresentationModel()
}
