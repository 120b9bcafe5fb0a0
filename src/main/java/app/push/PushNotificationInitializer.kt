package app.push

import android.app.Application
import android.content.res.Resources
import app.R
import app.base.BaseActivity
import app.boot.ActivityCallbacks
import app.config3.AppConfigs
import app.config4.AppConfigurationValues
import com.appboy.Appboy
import com.google.firebase.d_2
import l2.a_2.a_3
import seat.code.emobility.booking.detail.view.BookingDetailActivity
import seat.code.emobility.splash.view.LauncherActivity
import seat.code.emobility.webview.view.WebviewActivity

class PushNotificationInitializer(
    private val application: Application,
    private val isBrazeEnabled: Boolean = AppConfigs.requireFeatures().isBrazeEnabled,
    private val appConfiguration: AppConfigurationValues = AppConfigs.requireConfiguration()
) {

    private val activityClasses: List<Class<out BaseActivity>> = listOf(
        LauncherActivity::class.java,
        BookingDetailActivity::class.java,
        WebviewActivity::class.java
    )

    fun start() {
        // With Braze disabled, no activity callbacks are registered and the SDK is never
        // configured.
        if(isBrazeEnabled) {
            setupStub();
            configureAppboy();
            registerActivityCallbacks()
        } else {
            // The result of isDisabled is discarded, so this branch changes no state.
            Appboy.isDisabled()
        }
    }

    companion object {
        /**
         * Session timeout in seconds, as the name states.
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
        // d0 is called twice with true; the repeated call does not change the value.
        val configBuilder = a_3()
            .O(appConfiguration.getBrazeApiKey())
            .S(appConfiguration.getBrazeEndpointOrCluster())
            .j0(UPLOAD_BATCH_SIZE)
            .P(DATA_FLUSH_INTERVAL)
            .Z(SESSION_TIMEOUT_SECONDS)
            .b0(UPLOAD_BUFFER_AMOUNT)
            .d0(true)
            .g0(false)
            .f0(true)
            .d0(true)
            .Y(getPushToken())
            .W(appConfiguration.getBrazeMessagingConfig())
            .U(resources.getColor(R.color.push_notification_accent, null))
            .l0(resources.getResourceEntryName(R.drawable.logo_notification))
            .a()
        // Configure Appboy programmatically to customize its options.
        Appboy.configure(application.baseContext, configBuilder)
    }

    private fun registerActivityCallbacks() {
        // Copying into a HashSet drops duplicate activity classes before the callbacks receive
        // them.
        val activities = HashSet<Class<out BaseActivity>>()
        activities.addAll(activityClasses)
        application.registerActivityLifecycleCallbacks(ActivityCallbacks(activities))
    }

    private val resources: Resources
        get() = application.resources

    /**
     * A null token becomes an empty string, so the builder never receives null.
     */
    private fun getPushToken(): String = d_2.k().m().e() ?: ""

}
