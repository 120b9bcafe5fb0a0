/*
 * Supplies the app's feature flags and runtime configuration as fresh objects on every call.
 * getSettings turns on every listed flag, while getDefaultSettings leaves all flags at
 * AppFeatureValues' own defaults. debugConfig is derived from releaseConfig, so both share every
 * value except the one it overrides.
 */
package app.config2

import android.content.Context
import app.config4.AppConfigurationValues
import app.config4.AppFeatureValues

/**
 * The build's settings (feature flags) and configuration. The backend host is a setting: the
 * system property [BACKEND_HOST_PROPERTY] points the app at another server, such as the backend
 * stand-in on this machine.
 */
object AppConfig {

    /**
     * Read each time releaseConfig runs, so a value set with System.setProperty beforehand applies
     * to configurations built afterwards.
     */
    const val BACKEND_HOST_PROPERTY = "galnotec.backendHost"

    private const val RELEASE_BACKEND_HOST = "https://api.rental.example"

    fun getSettings(): AppFeatureValues = AppFeatureValues(
        isRealtimeEnabled = true,
        isTelematicsEnabled = true,
        isMenuContactSupportEnabled = true,
        isMenuUnpairMotorcycle = true,
        isMenuNotifications = true,
        isMenuTripsHistory = true,
        isMenuWallet = true,
        isShowStations = true,
        isWalletVouchersEnabled = true,
        isWalletGiracoinsEnabled = true,
        isDeleteUserEnabled = true,
        isUserCardEnabled = true,
        isBrazeEnabled = true,
        isTorreTixFormEnabled = true,
    )

    fun getDefaultSettings(): AppFeatureValues = AppFeatureValues()

    fun releaseConfig(context: Context): AppConfigurationValues = AppConfigurationValues(
        PACKAGE = context.packageName,
        AMPLITUDE_API_KEY = "",
        OPEN_ACCESS_TOKEN = "",
        DEFAULT_MAP_LATITUDE = 41.3874,
        DEFAULT_MAP_LONGITUDE = 2.1686,
        DEFAULT_MAP_ZOOM = 13f,
        BACKEND_HOST = System.getProperty(BACKEND_HOST_PROPERTY) ?: RELEASE_BACKEND_HOST,
        CONTACT_PHONE = "+34900100200",
        CONTACT_FORM_URL = "https://example.com/support/chat?email=%s&profile=%s",
        DEFAULT_COUNTRY_CODE = "ES",
        MIN_YEARS_OLD = 18,
        BOOKING_POLLING_DELAY_MS = 5_000L,
        BOOKING_OPTIONS_REFRESH_POLLING_DELAY_MS = 30_000L,
        VEHICLE_PAUSED_REFRESH_POLLING_DELAY_MS = 10_000L,
        ROUTE_REFRESH_POLLING_DELAY_MS = 30_000L,
        PUSH_NOTIFICATION_CHANNEL_ID = "notifications",
        PUSH_NOTIFICATION_CHANNEL_NAME = "Notifications",
        NAVIGATION_SCHEME = "galnotec",
        NUMBER_MIN_OF_TRIPS_TO_SHOW_REVIEW = 3,
        NUMBER_MONTHS_FROM_LAST_SHOW_REVIEW = 3,
    )

    /**
     * copy keeps every release value, including the backend host taken from the property, and
     * changes only SSL_PINNING_ENABLED.
     */
    fun debugConfig(context: Context): AppConfigurationValues = releaseConfig(context).copy(SSL_PINNING_ENABLED = false)
}
