/*
 * Fetches a tariff either for a given mobility option id or for the current booking, each from its
 * own API with its own mapper. Both paths log any error and return the same SeventhOption failure,
 * so the caller cannot tell which source failed.
 */
package app.galnotec.data

import app.mobility.mapper.toBookingTariff
import app.mobility.mapper.toVehicleTariff
import app.payment.SeventhOptionBase
import app.payment.Tariff
import result.Result
import result.failure
import result.success
import logging.Logger
import seat.code.galnotec.api.booking.BookingApi
import seat.code.galnotec.api.mobilityoptions.MobilityOptionsApi

class VehicleOptionsRepository(
    private val mobilityOptionsApi: MobilityOptionsApi,
    private val bookingApi: BookingApi
) : VehicleOptionsSource {

    override fun getVehicleOptionsWithTariff(mobilityOptionsId: String): Result<SeventhOptionBase, Tariff> {
        return try {
            // The id goes to the API unchanged, and any rejection from the API ends in the catch
            // below.
            success(mobilityOptionsApi.getVehicleOptionsByIdWithTariff(mobilityOptionsId).toVehicleTariff())
        } catch (error: Throwable) {
            Logger.e(error)
            failure(SeventhOptionBase.SeventhOption)
        }
    }

    override fun getCurrentOptionsWithTariff(): Result<SeventhOptionBase, Tariff> {
        return try {
            success(bookingApi.getCurrentWithTariff().toBookingTariff())
        } catch (error: Throwable) {
            Logger.e(error)
            failure(SeventhOptionBase.SeventhOption)
        }
    }
}
