package seat.code.galnotec.api.notifications.model

import com.squareup.moshi.Json
import java.util.Date
import ol.g_2
import ol.p_2

/**
 * Defaults apply when a field is absent, so a missing notifiedOn reads as the parse time.
 */
@g_2(type = "user-notification")
class NotificationApiModel(
    @field:Json(name = "type")
    val notificationType: NotificationTypeApiModel = NotificationTypeApiModel.UNKNOWN,
    @field:Json(name = "vehicleId")
    val vehicleId: String = "",
    @field:Json(name = "notifiedOn")
    val notifiedOn: Date = Date(),
) : p_2()
