/*
 * Stops the booking polling service on the main thread and reports the outcome as a Result with no
 * payload.
 */
package app.booking3

import android.content.Context
import result.ErrorLogger
import result.Result
import result.ResultFactory
import bookingservice.stopBookingPollingService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StopBookingPollingUseCase(private val context: Context) {
    suspend fun execute(): Result<Unit, Unit> =
        withContext(Dispatchers.Main) {
            try {
                context.stopBookingPollingService()

                ResultFactory.success(Unit)
            } catch (e: Throwable) {
                ErrorLogger.log(e)

                ResultFactory.failure(Unit)
            }
        }
}
