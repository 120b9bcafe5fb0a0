/*
 * Holds one immutable set of app settings as a Kotlin data class, where the constructor fills
 * every value and many values fall back to defaults. The three methods below each return one field
 * unchanged, so callers read the navigation delay, booking lead time and backend host through a
 * method instead of the property name.
 */
package app.config4

/**
 * Every caller must pass the parameters that have no default: package, analytics and access keys,
 * map position and zoom, country code, minimum age, four polling delays, push channel, navigation
 * scheme and both review thresholds. Several string defaults are empty. Because this is a data
 * class, copy can change one value, so copy(NAVIGATION_DELAY_MS = 300L) makes delay() return 300
 * while every other field stays the same.
 */
data class AppConfigurationValues(
    val PACKAGE: String,
    val AMPLITUDE_API_KEY: String,
    val ADJUST_APP_TOKEN: String = "",
    val SHARING_OS_APP_KEY: String = "",
    val SHARING_OS_PARTNER_KEY: String = "",
    val OPEN_ACCESS_TOKEN: String,
    val DEFAULT_MAP_LATITUDE: Double,
    val DEFAULT_MAP_LONGITUDE: Double,
    val DEFAULT_MAP_ZOOM: Float,
    val BACKEND_HOST: String = "https://api.rental.example",
    val SSL_PINNING_ENABLED: Boolean = true,
    val SSL_PINNING_DOMAIN_PATTERN: String = "*.rental.example",
    val SSL_PINNING_PIN_1: String = "sha256/u/hgmMGGYRCOiqXYIG4fzpI0dqm8TSXSgV6dOE1aR8Y=",
    val SSL_PINNING_PIN_2: String = "sha256/JSMzqOOrtyOT1kmau6zKhgT676hGgczD5VMdRMyJZFA=",
    val SSL_PINNING_PIN_3: String = "sha256/++MBgDH5WGvL9Bcn5Be30cRcL0f5O+NyoXuWtQdX1aI=",
    val PAYMENTS_URL: String = "https://api.rental.example/api/payments/gateway",
    val CONTACT_PHONE: String = "",
    val CONTACT_FORM_URL: String = "",
    val DEFAULT_COUNTRY_CODE: String,
    val MIN_YEARS_OLD: Int,
    val BOOKING_POLLING_DELAY_MS: Long,
    val BOOKING_OPTIONS_REFRESH_POLLING_DELAY_MS: Long,
    val VEHICLE_PAUSED_REFRESH_POLLING_DELAY_MS: Long,
    val ROUTE_REFRESH_POLLING_DELAY_MS: Long,
    val MOTORCYCLE_VIN_PREFIX: String = "",
    val PUSH_NOTIFICATION_CHANNEL_ID: String,
    val PUSH_NOTIFICATION_CHANNEL_NAME: String,
    val NAVIGATION_SCHEME: String,
    val NUMBER_MIN_OF_TRIPS_TO_SHOW_REVIEW: Int,
    val NUMBER_MONTHS_FROM_LAST_SHOW_REVIEW: Int,
    val PASSWORD_MIN_LENGTH: Int = 8,
    val BRAZE_API_KEY: String = "",
    val BRAZE_ENDPOINT_OR_CLUSTER: String = "",
    val BRAZE_MESSAGING_CONFIG: String = "",
    val DEFAULT_BOOKING_END_DATE_TIME_HOURS_GAP: Int = 0,
    val CONTACT_SUPPORT_URL: String = "",
    val BOOKING_DATES_LIMIT_END_DATE_IN_DAYS :Int = 42,
    val SHIFT_POLLING_DELAY_MS : Long = 10000L,
    val BOOKING_START_TIME_LIMIT_IN_MINUTES: Long = 0L,
    val NAVIGATION_DELAY_MS: Long = 0L
) {
    /** How long the navigator waits before it opens a route, e.g. while the menu closes. */
    fun delay(): Long = NAVIGATION_DELAY_MS

    /** How many minutes from now a booking may start at the earliest. */
    fun minimumBookingLeadMinutes(): Long = BOOKING_START_TIME_LIMIT_IN_MINUTES

    /** The backend that in-app web views are pointed at. */
    fun endpoints(): String = BACKEND_HOST
}
