// Stand-in for the marketing SDK's start after the device boots (see com/appboy/Appboy.kt). It
// sends nothing anywhere: it notes that the SDK was started and makes the SDK's instance.
package bo.app

import android.content.Context
import com.appboy.Appboy

object BootInitializer {
    /** Whether [initialize] ran in this process. */
    @Volatile
    var isInitialized = false
        private set

    @JvmStatic
    fun initialize(context: Context) {
        Appboy.getInstance(context.applicationContext)
        isInitialized = true
    }
}
