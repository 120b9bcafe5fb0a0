/*
 * Sets up push messaging through the Appboy SDK, depending on the Braze feature flag. start() is
 * the only public entry point. With the flag on, it runs an empty stub, configures Appboy from
 * configuration values, resources and the Firebase sender ID, and registers lifecycle callbacks
 * for three activity classes. With the flag off, it calls only Appboy.isDisabled().
 */
package app.push

import android.app.Application
import android.content.res.Resources
import seat.code.galnotec.R
import app.base.BaseActivity
import app.boot.ActivityCallbacks
import app.config3.requireConfiguration
import app.config3.requireFeatures
import app.config4.AppConfigurationValues
import com.appboy.Appboy
import com.appboy.configuration.AppboyConfig
import com.google.firebase.FirebaseApp
import seat.code.galnotec.booking.detail.view.BookingDetailActivity
import seat.code.galnotec.splash.view.LauncherActivity
import seat.code.emobility.webview.view.WebviewActivity

/**
 * Both defaults are read from global configuration when the object is built, so that configuration
 * must already be loaded by then.
 */
class PushNotificationInitializer(
    private val application: Application,
    private val isBrazeEnabled: Boolean = requireFeatures().isBrazeEnabled,
    private val appConfiguration: AppConfigurationValues = requireConfiguration()
) {

    /**
     * Only these classes are handed to ActivityCallbacks when registerActivityCallbacks runs.
     */
    private val activityClasses: List<Class<out BaseActivity>> = listOf(
        LauncherActivity::class.java,
        BookingDetailActivity::class.java,
        WebviewActivity::class.java
    )

    fun start() {
        if(isBrazeEnabled) {
            setupStub();
            configureAppboy();
            registerActivityCallbacks()
        } else {
            Appboy.isDisabled()
        }
    }

    companion object {
        /**
         * These values feed the builder in configureAppboy; only the session timeout's name states
         * its unit, seconds.
         */
        private const val SESSION_TIMEOUT_SECONDS = 60
        private const val UPLOAD_BUFFER_AMOUNT = 10
        private const val UPLOAD_BATCH_SIZE = 30
        private const val DATA_FLUSH_INTERVAL = 120
    }

    private fun setupStub() {
        // Intentionally empty.
    }

    private fun configureAppboy() {
        // setHandlePushDeepLinksAutomatically is called twice with true; the repeated call does not
        // change the value.
        val configBuilder = AppboyConfig.Builder()
            .setApiKey(appConfiguration.BRAZE_API_KEY)
            .setCustomEndpoint(appConfiguration.BRAZE_ENDPOINT_OR_CLUSTER)
            .setUploadBatchSize(UPLOAD_BATCH_SIZE)
            .setDataFlushInterval(DATA_FLUSH_INTERVAL)
            .setSessionTimeout(SESSION_TIMEOUT_SECONDS)
            .setUploadBufferAmount(UPLOAD_BUFFER_AMOUNT)
            .setHandlePushDeepLinksAutomatically(true)
            .setIsLocationCollectionEnabled(false)
            .setIsFirebaseCloudMessagingRegistrationEnabled(true)
            .setHandlePushDeepLinksAutomatically(true)
            .setFirebaseCloudMessagingSenderIdKey(getPushToken())
            .setMessagingConfig(appConfiguration.BRAZE_MESSAGING_CONFIG)
            .setDefaultNotificationAccentColor(resources.getColor(R.color.push_notification_accent, null))
            .setSmallNotificationIcon(resources.getResourceEntryName(R.drawable.logo_notification))
            .build()
        // Configure Appboy programmatically to customize its options.
        Appboy.configure(application.baseContext, configBuilder)
    }

    /**
     * Each call registers a new callback object, so calling start() twice with the flag on
     * registers two.
     */
    private fun registerActivityCallbacks() {
        val activities = HashSet<Class<out BaseActivity>>()
        activities.addAll(activityClasses)
        application.registerActivityLifecycleCallbacks(ActivityCallbacks(activities))
    }

    private val resources: Resources
        get() = application.resources

    /**
     * Returns the Firebase sender ID, or an empty string when it is null;
     * FirebaseApp.getInstance() throws if the default Firebase app is not initialized.
     */
    private fun getPushToken(): String = FirebaseApp.getInstance().options.gcmSenderId ?: ""

}
