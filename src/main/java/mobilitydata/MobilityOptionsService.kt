/*
 * Fetches the mobility options synchronously and maps each one to the domain type. The list
 * succeeds or fails as a whole, so one option that fails to map leaves the caller with Failure and
 * no options.
 */
package mobilitydata

import app.booking.model3.BeldeLin
import app.booking.model3.BookingOutcome
import app.datasource.BookingListDataSource
import app.mapping.toDomain
import result.ErrorLogger
import result.Result
import result.ResultFactory
import seat.code.galnotec.api.mobilityoptions.MobilityOptionsApi

/**
 * Reads the mobility options from the backend (GET /api/mobility-options); any error of the call
 * or of the mapping is a BookingOutcome.Failure.
 */
class MobilityOptionsService(private val api: MobilityOptionsApi) : BookingListDataSource {
    override fun get(): Result<BookingOutcome, List<BeldeLin>> =
        try {
            ResultFactory.success(api.getMobilityOptions().map { it.toDomain() })
        } catch (e: Throwable) {
            ErrorLogger.log(e)
            ResultFactory.failure(BookingOutcome.Failure)
        }
}
