/*
 * Retrofit declaration of the paged notifications endpoint; it returns a Call that the caller must
 * execute or enqueue.
 */
package seat.code.galnotec.api.notifications

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import seat.code.galnotec.api.notifications.model.NotificationApiModel

interface NotificationRetrofitService {
    @GET("/api/users/me/notifications")
    fun getUserNotifications(@Query("page[number]") pageNumber: Int, @Query("page[size]") pageSize: Int): Call<List<NotificationApiModel>>
}
