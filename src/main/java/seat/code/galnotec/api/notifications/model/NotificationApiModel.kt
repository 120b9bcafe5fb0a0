/*
 * JSON:API resource of type user-notification that holds the notification kind, the vehicle and
 * the time.
 */
package seat.code.galnotec.api.notifications.model

import com.squareup.moshi.Json
import java.util.Date
import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

/**
 * Every parameter has a default, so fields missing from the JSON keep those defaults.
 */
@JsonApi(type = "user-notification")
class NotificationApiModel(
    @field:Json(name = "type")
    val notificationType: NotificationTypeApiModel = NotificationTypeApiModel.UNKNOWN,
    @field:Json(name = "vehicleId")
    val vehicleId: String = "",
    @field:Json(name = "notifiedOn")
    val notifiedOn: Date = Date(),
) : Resource()
