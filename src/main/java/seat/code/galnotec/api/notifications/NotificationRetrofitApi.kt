/*
 * Fetches a notification page synchronously through the Retrofit service, blocking the calling
 * thread, and turns I/O failures into ApiException2.
 */
package seat.code.galnotec.api.notifications

import app.error2.ApiException2
import seat.code.galnotec.api.notifications.model.NotificationApiModel
import timber.log.Timber
import java.io.IOException

class NotificationRetrofitApi(private val service: NotificationRetrofitService) : NotificationApi {

    override fun getUserNotifications(pageNumber: Int, pageSize: Int): List<NotificationApiModel> {
        return try {
            // Network failures become ApiException2("500"); a null body throws NullPointerException
            // from !!, not ApiException2.
            service.getUserNotifications(pageNumber, pageSize).execute().body()!!
        } catch (e: IOException) {
            // The IOException is not passed to ApiException2, so this debug log is its only trace.
            Timber.d(e)

            throw ApiException2("500")
        }
    }
}
