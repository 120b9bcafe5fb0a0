/*
 * Picks the alert builder for an incoming push from the "type" value in its data map. Each known
 * type maps to one property of the renderer, and a missing or unknown type gives failure(Unit).
 */
package app.notification2

import app.notification.AllPushNotificationRenderer
import result.Result
import result.ResultFactory

class PushNotificationDispatcher(
    private val renderer: AllPushNotificationRenderer
) {
    fun mapToNotification(
        message: Map<String, String>
    ): Result<Unit, AlertNotificationBuilder> {
        // A missing "type" key gives null, which lands in else. Matching is exact and
        // case-sensitive, so for example "impact" selects impactPushNotificationRenderer but
        // "Impact" fails.
        return when (message.get("type")) {
            "out-battery" -> ResultFactory.success(
                renderer.batteryOutPushNotificationRenderer
            )
            "impact" -> ResultFactory.success(
                renderer.impactPushNotificationRenderer
            )
            "warning-battery" -> ResultFactory.success(
                renderer.batteryWarningPushNotificationRenderer
            )
            "low-battery" -> ResultFactory.success(
                renderer.batteryLowPushNotificationRenderer
            )
            "fully-charged-battery" -> ResultFactory.success(
                renderer.batteryFullPushNotificationRenderer
            )
            "maintenance" -> ResultFactory.success(
                renderer.maintenancePushNotificationRenderer
            )
            "start-charging-battery" -> ResultFactory.success(
                renderer.batteryChargingPushNotificationRenderer
            )
            "unexpected-movement" -> ResultFactory.success(
                renderer.unexpectedMovementPushNotificationRenderer
            )
            else -> ResultFactory.failure(Unit)
        }
    }

    companion object
}
