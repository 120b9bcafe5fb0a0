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
        // The type key selects the builder; a missing or unknown type is a failure with no data.
        return when (message.get("type")) {
            "out-battery" -> ResultFactory.success(
                _data = renderer.batteryOutPushNotificationRenderer
            )
            "impact" -> ResultFactory.success(
                _data = renderer.impactPushNotificationRenderer
            )
            "warning-battery" -> ResultFactory.success(
                _data = renderer.batteryWarningPushNotificationRenderer
            )
            "low-battery" -> ResultFactory.success(
                _data = renderer.batteryLowPushNotificationRenderer
            )
            "fully-charged-battery" -> ResultFactory.success(
                _data = renderer.batteryFullPushNotificationRenderer
            )
            "maintenance" -> ResultFactory.success(
                _data = renderer.maintenancePushNotificationRenderer
            )
            "start-charging-battery" -> ResultFactory.success(
                _data = renderer.batteryChargingPushNotificationRenderer
            )
            "unexpected-movement" -> ResultFactory.success(
                _data = renderer.unexpectedMovementPushNotificationRenderer
            )
            else -> ResultFactory.failure(_failure = Unit)
        }
    }

    companion object
}
