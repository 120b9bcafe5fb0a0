/*
 * Builds list-row models for purchased passes. toPresentations sends each PurchasedPass through
 * toPresentation, which takes its text fields from the injected formatters and works out the flags
 * itself. Selection comes from an id match, the enabled state from trip limits and the start date,
 * and the tag colour from whether a start date is set. The two toPassIdentifier overloads reduce
 * either model to its id and name.
 */
package passes

import app.format.PurchaseTagFormatter
import app.format.TariffFormatter
import app.format.TripsFormatter
import app.format.ValidityPeriodFormatter
import app.payment.PurchasedPass
import app.payment.SelectedPass
import app.presentation.TariffPresentationModel.PassPresentationModel
import app.resources.first.PassColors
import java.util.Date

class PassPresentationMapper(
    private val tariffFormatter: TariffFormatter,
    private val maxTripsFormatter: TripsFormatter,
    private val availabilityFormatter: ValidityPeriodFormatter,
    private val renewableFormatter: PurchaseTagFormatter
) {

    /**
     * A pass is usable only when every limit that is set still allows a trip, and a null limit or
     * start date never blocks it. For example, maximumDailyTrips 3 with tripsDone 3 gives false,
     * and a start date later than now also gives false. A start date equal to now passes, because
     * after() is strict.
     */
    private fun isAvailable(pass: PurchasedPass): Boolean {
        return with(pass) {
            (maximumDailyTrips == null || tripsDone < maximumDailyTrips) &&
            (effectiveMaximumTrips == null || tripsDone < effectiveMaximumTrips) &&
            (validityPeriodStartsOn == null || !validityPeriodStartsOn.after(now()))
        }
    }

    private fun formatTariff(pass: PurchasedPass): String? {
        return with(pass) {
            tariffFormatter.format(
                currencyCode = currencyCode,
                tariffSwitchesAfter = tariffSwitchesAfter,
                tariffBeforePrice = tariffBeforePrice,
                tariffBeforeFraction = tariffBeforeFraction,
                tariffAfterPrice = tariffAfterPrice,
                tariffAfterFraction = tariffAfterFraction
            )
        }
    }

    private fun toPresentation(pass: PurchasedPass, selectedVoucherId: String?): PassPresentationModel {
        return PassPresentationModel(
            id = pass.id,
            name = pass.name,
            isSelected = (pass.id == selectedVoucherId),
            styledTariffDescription = formatTariff(pass),
            tripsInfo = maxTripsFormatter.formatTrips(
                pass.maximumDailyTrips,
                pass.validityPeriodMaximumTrips,
                pass.validityPeriodStartsOn,
                pass.tripsDone
            ),
            availabilityInfo = availabilityFormatter.format(
                pass.validityPeriodStartsOn,
                pass.validityPeriodDuration
            ),
            isEnabled = isAvailable(pass),
            maximumDailyTripsReached = (pass.maximumDailyTrips?.let { pass.tripsDone >= it } ?: false),
            isRenewable = pass.renewable,
            renewableText = renewableFormatter.format(
                pass.validityPeriodStartsOn,
                pass.validityPeriodDuration
            ),
            renewableColor = pass.validityPeriodStartsOn?.let {
                // Any non-null validityPeriodStartsOn picks the scheduled tag colour, even a date
                // already in the past. Only a null start date gives the default colour.
                PassColors.scheduledTag
            } ?: PassColors.defaultTag
        )
    }

    /**
     * The order of the input is kept, and the same selectedVoucherId is checked against every
     * pass, so at most the passes sharing that id are marked selected.
     */
    fun toPresentations(
        passes: List<PurchasedPass>,
        selectedVoucherId: String? = null
    ): List<PassPresentationModel> {
        return passes.map {
            toPresentation(it, selectedVoucherId)
        }
    }

    fun toPassIdentifier(purchasedPass: PurchasedPass): SelectedPass {
        return SelectedPass(purchasedPass.id, purchasedPass.name)
    }

    fun toPassIdentifier(passPresentationModel: PassPresentationModel): SelectedPass {
        return SelectedPass(passPresentationModel.id, passPresentationModel.name)
    }

    /**
     * A new Date is read on every isAvailable call, so the same pass can become enabled on a later
     * mapping as time passes.
     */
    private fun now(): Date = Date()
}
