// Stand-in for the marketing SDK's activity callbacks (see com/appboy/Appboy.kt), which open its
// sessions and in-app messages on the listed screens. There is no SDK here: they do nothing.
package app.boot

import android.app.Activity
import android.app.Application
import android.os.Bundle

class ActivityCallbacks(private val activities: Set<Class<out Activity>>) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityResumed(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}
