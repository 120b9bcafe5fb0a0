/*
 * Converts tariff data from booking and vehicle-option API models into a domain Tariff with its
 * rates and fees. Each rate's time unit is mapped one-to-one onto DurationUnit. The two top-level
 * builders share the same fallback rules, so they should change together.
 */
package app.mobility.mapper

import app.payment.Fee
import app.payment.Rate
import app.payment.Tariff
import seat.code.galnotec.api.booking.model.BookingApiModel
import seat.code.galnotec.api.booking.model.tariffCurrency
import seat.code.galnotec.api.booking.model.getTariffFees
import seat.code.galnotec.api.booking.model.tariffName
import seat.code.galnotec.api.booking.model.getTariffRates
import seat.code.galnotec.api.mobilityoptions.model.VehicleOptionsApiModel
import seat.code.galnotec.api.tariff.model.BaseTariffApiModel
import seat.code.galnotec.api.tariff.model.RateTimeUnitApiModel

fun RateTimeUnitApiModel.toDurationUnit(): DurationUnit = when (this) {
    RateTimeUnitApiModel.UNKNOWN -> DurationUnit.UNKNOWN
    RateTimeUnitApiModel.MINUTES -> DurationUnit.MINUTES
    RateTimeUnitApiModel.SECONDS -> DurationUnit.SECONDS
    RateTimeUnitApiModel.HOURS -> DurationUnit.HOURS
    RateTimeUnitApiModel.DAYS -> DurationUnit.DAYS
}

fun BaseTariffApiModel.FeeApiModel.toFee(): Fee = Fee(
    name = name,
    amount = amount,
    fromSeconds = fromSeconds
)

fun BaseTariffApiModel.RateApiModel.toRate(): Rate = Rate(
    activeAmount = activeAmount,
    pausedAmount = pausedAmount,
    unit = unit.toDurationUnit(),
    fromSeconds = fromSeconds
)

fun BookingApiModel.toBookingTariff(): Tariff = Tariff(
    name = tariffName ?: "",
    rates = getTariffRates()?.map { it.toRate() } ?: emptyList(),
    currency = tariffCurrency ?: "",
    fees = getTariffFees()?.map { it.toFee() } ?: emptyList()
)

fun VehicleOptionsApiModel.toVehicleTariff(): Tariff = Tariff(
    name = getTariffName() ?: "",
    rates = getTariffRates()?.map { it.toRate() } ?: emptyList(),
    currency = getTariffCurrency() ?: "",
    fees = getTariffFees()?.map { it.toFee() } ?: emptyList()
)
