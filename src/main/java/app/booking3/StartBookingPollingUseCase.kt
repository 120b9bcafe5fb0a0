package app.booking3

import android.content.Context
import app.result.ErrorLogger
import app.result.Result
import app.result.ResultFactory
import bookingservice.startBookingPollingService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StartBookingPollingUseCase(private val context: Context) {
    suspend fun execute(): Result<Unit, Unit> =
        withContext(Dispatchers.Main) {
            try {
                startBookingPollingService(context)
                ResultFactory.success(Unit)
            } catch (e: Throwable) {
                ErrorLogger.log(e)

                ResultFactory.failure(Unit)
            }
        }
}
