// Stand-in for the marketing SDK's configuration (see com/appboy/Appboy.kt): the values that the
// app sets, kept as given.
package com.appboy.configuration

/**
 * This stub keeps every setting in one map under its own key names, read back through values, and
 * checks no value; the SDK's own configuration exposes none of these key names.
 */
class AppboyConfig private constructor(val values: Map<String, Any>) {

    class Builder {
        private val values = mutableMapOf<String, Any>()

        private fun set(key: String, value: Any) = apply { values[key] = value }

        fun setApiKey(apiKey: String) = set("apiKey", apiKey)
        fun setCustomEndpoint(endpoint: String) = set("endpoint", endpoint)
        fun setUploadBatchSize(size: Int) = set("uploadBatchSize", size)
        fun setDataFlushInterval(seconds: Int) = set("dataFlushInterval", seconds)
        fun setSessionTimeout(seconds: Int) = set("sessionTimeout", seconds)
        fun setUploadBufferAmount(amount: Int) = set("uploadBufferAmount", amount)
        fun setHandlePushDeepLinksAutomatically(enabled: Boolean) = set("handlePushDeepLinks", enabled)
        fun setIsLocationCollectionEnabled(enabled: Boolean) = set("locationCollection", enabled)
        fun setIsFirebaseCloudMessagingRegistrationEnabled(enabled: Boolean) = set("fcmRegistration", enabled)
        fun setFirebaseCloudMessagingSenderIdKey(senderId: String) = set("fcmSenderId", senderId)
        fun setMessagingConfig(config: String) = set("messagingConfig", config)
        fun setDefaultNotificationAccentColor(color: Int) = set("notificationAccentColor", color)
        fun setSmallNotificationIcon(iconName: String) = set("smallNotificationIcon", iconName)

        fun build() = AppboyConfig(values.toMap())
    }
}
