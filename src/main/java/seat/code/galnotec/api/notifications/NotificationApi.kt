/*
 * Contract for fetching one page of the current user's notifications.
 */
package seat.code.galnotec.api.notifications

import seat.code.galnotec.api.notifications.model.NotificationApiModel

interface NotificationApi {
    fun getUserNotifications(pageNumber: Int, pageSize: Int): List<NotificationApiModel>
}
