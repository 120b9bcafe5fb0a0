/*
 * Groups eight renderer instances into one immutable value that callers can pass around whole. The
 * import aliases only rename the imported classes, so each property's type is the class imported
 * under that alias.
 */
package app.notification

import sybenia.Channel1116 as BatteryChargingPushNotificationRenderer
import sybenia.Channel1113 as BatteryFullPushNotificationRenderer
import sybenia.Channel1114 as BatteryLowPushNotificationRenderer
import sybenia.Channel1115 as BatteryOutPushNotificationRenderer
import sybenia.Channel1117 as BatteryWarningPushNotificationRenderer
import sybenia.Channel1112 as ImpactPushNotificationRenderer
import sybenia.Channel1110 as MaintenancePushNotificationRenderer
import sybenia.Channel1111 as UnexpectedMovementPushNotificationRenderer

/**
 * As a data class, equals, hashCode and copy cover all eight properties, and copy can swap one
 * renderer while keeping the other seven.
 */
data class AllPushNotificationRenderer(
  val impactPushNotificationRenderer: ImpactPushNotificationRenderer,
  val maintenancePushNotificationRenderer: MaintenancePushNotificationRenderer,
  val unexpectedMovementPushNotificationRenderer: UnexpectedMovementPushNotificationRenderer,
  val batteryFullPushNotificationRenderer: BatteryFullPushNotificationRenderer,
  val batteryLowPushNotificationRenderer: BatteryLowPushNotificationRenderer,
  val batteryOutPushNotificationRenderer: BatteryOutPushNotificationRenderer,
  val batteryChargingPushNotificationRenderer: BatteryChargingPushNotificationRenderer,
  val batteryWarningPushNotificationRenderer: BatteryWarningPushNotificationRenderer,
)
