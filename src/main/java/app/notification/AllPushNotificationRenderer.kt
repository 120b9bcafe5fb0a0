package app.notification

import renderer.BatteryChargingPushNotificationRenderer
import renderer.BatteryFullPushNotificationRenderer
import renderer.BatteryLowPushNotificationRenderer
import renderer.BatteryOutPushNotificationRenderer
import renderer.BatteryWarningPushNotificationRenderer
import renderer.ImpactPushNotificationRenderer
import renderer.MaintenancePushNotificationRenderer
import renderer.UnexpectedMovementPushNotificationRenderer

/**
 * Gathers one renderer per notification kind into a single object, so a caller takes one
 * dependency instead of eight. Being a data class, equality and copy cover all eight renderers,
 * and a new kind needs a new property here.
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
