/*
 * Builds PurchasedPass values from two API shapes: an already-purchased pass and a purchase order.
 * It also converts a selected pass to and from its storage form. Both API mappers fill the same
 * fields, but the purchase-order model keeps most of them under pass-prefixed names, so a field
 * added to PurchasedPass must be wired in both.
 */
package app.mobility.mapper

import app.payment.PurchasedPass
import app.payment.SelectedPass
import seat.code.galnotec.api.passes.model.PassPurchasedOrderApiModel
import seat.code.galnotec.api.purchases.model.PassPurchaseOrderApiModel
import seat.code.galnotec.storage.model.PassStorage

fun PassPurchasedOrderApiModel.toPassFromPurchased(): PurchasedPass = PurchasedPass(
    id = id,
    name = name,
    validityPeriodStartsOn = validityPeriodStartsOn,
    validityPeriodDuration = validityPeriodDuration,
    validityPeriodMaximumTrips = validityPeriodMaximumTrips,
    tariffSwitchesAfter = tariffSwitchesAfterInMinutes,
    maximumDailyTrips = maximumDailyTrips,
    tariffBeforePrice = tariffBeforePrice,
    tariffBeforeFraction = tariffBeforeFraction,
    tariffAfterPrice = tariffAfterPrice,
    tariffAfterFraction = tariffAfterFraction,
    tripsDone = tripsDoneCount,
    currencyCode = currencyCode,
    renewable = renewable,
)

fun PassPurchaseOrderApiModel.toPassFromPurchaseOrder(): PurchasedPass = PurchasedPass(
    id = id,
    name = name,
    validityPeriodStartsOn = passValidityPeriodStartsOn,
    validityPeriodDuration = passValidityPeriodDuration,
    validityPeriodMaximumTrips = passValidityPeriodMaximumTrips,
    tariffSwitchesAfter = passTariffSwitchesAfter,
    maximumDailyTrips = passMaximumDailyTrips,
    tariffBeforePrice = passTariffBeforePrice,
    tariffBeforeFraction = passTariffBeforeFraction,
    tariffAfterPrice = passTariffAfterPrice,
    tariffAfterFraction = passTariffAfterFraction,
    tripsDone = tripsDoneCount,
    currencyCode = passCurrencyCode,
    renewable = renewable,
)

fun List<PassPurchasedOrderApiModel>.toPassList(): List<PurchasedPass> = map { it.toPassFromPurchased() }

/**
 * Only id and name are kept, so storing a selected pass and reloading it through toPassModel gives
 * back just those two fields.
 */
fun SelectedPass.toPassStorage(): PassStorage = PassStorage(
    id = id, name = name
)

fun PassStorage.toPassModel(): SelectedPass = SelectedPass(
    id = id, name = name
)
