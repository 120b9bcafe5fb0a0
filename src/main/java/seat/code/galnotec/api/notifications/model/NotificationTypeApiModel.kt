/*
 * Maps the notification type strings sent by the API to enum constants through Moshi @Json names.
 */
package seat.code.galnotec.api.notifications.model

import com.squareup.moshi.Json

enum class NotificationTypeApiModel {
    @Json(name = "maintenance")
    MAINTENANCE,

    @Json(name = "unexpected-movement")
    UNEXPECTED_MOVEMENT,

    @Json(name = "impact")
    IMPACT,

    @Json(name = "fully-charged-battery")
    BATTERY_FULL,

    @Json(name = "low-battery")
    BATTERY_LOW,

    @Json(name = "out-battery")
    BATTERY_OUT,

    @Json(name = "start-charging-battery")
    BATTERY_CHARGING,

    @Json(name = "warning-battery")
    BATTERY_WARNING,

    /**
     * UNKNOWN has no wire name; NotificationApiModel uses it when the type is absent.
     */
    UNKNOWN,
}
