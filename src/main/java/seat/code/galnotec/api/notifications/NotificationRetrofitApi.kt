package seat.code.galnotec.api.notifications

import errors.ApiException
import seat.code.galnotec.api.notifications.model.NotificationApiModel
import timber.log.Timber
import java.io.IOException

class NotificationRetrofitApi(private val service: NotificationRetrofitService) : NotificationApi {

    /**
     * Runs the call synchronously, so callers must stay off the main thread.
     */
    override fun getUserNotifications(pageNumber: Int, pageSize: Int): List<NotificationApiModel> {
        return try {
            // Network failures become ApiException("500"); a null body throws NullPointerException
            // from !!, not ApiException.
            service.getUserNotifications(pageNumber, pageSize).execute().body()!!
        } catch (e: IOException) {
            Timber.d(e)

            throw ApiException("500")
        }
    }
}
