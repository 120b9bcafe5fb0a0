package app.galnotec.data

import app.mobility.mapper.toBookingTariff
import app.mobility.mapper.toVehicleTariff
import app.payment.SeventhOptionBase
import app.payment.Tariff
import e1.a_2
import e1.b_2
import e1.h_2
import seat.code.galnotec.api.booking.BookingApi
import seat.code.galnotec.api.mobilityoptions.MobilityOptionsApi

class VehicleOptionsRepository(
    private val mobilityOptionsApi: MobilityOptionsApi,
    private val bookingApi: BookingApi
) : VehicleOptionsSource {

    override fun getVehicleOptionsWithTariff(mobilityOptionsId: String): a_2<SeventhOptionBase, Tariff> {
        return try {
            // The id is passed through unchecked; an unknown id fails as SeventhOption.
            b_2.b(mobilityOptionsApi.getVehicleOptionsByIdWithTariff(mobilityOptionsId).toVehicleTariff())
        } catch (error: Throwable) {
            h_2.a(error)
            b_2.a(SeventhOptionBase.SeventhOption)
        }
    }

    override fun getCurrentOptionsWithTariff(): a_2<SeventhOptionBase, Tariff> {
        return try {
            // Both methods report every failure as the same SeventhOption value.
            b_2.b(bookingApi.getCurrentWithTariff().toBookingTariff())
        } catch (error: Throwable) {
            h_2.a(error)
            b_2.a(SeventhOptionBase.SeventhOption)
        }
    }
}
