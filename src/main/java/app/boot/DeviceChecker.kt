package app.boot

import android.os.Build

/** [DeviceChecker] is used to detect types of devices of which build type differ from the defaults. */
object DeviceChecker {

    /**
     * Evaluated once when the object loads; the manufacturer comparison is exact and
     * case-sensitive.
     */
    @JvmStatic
    val isAmazonDevice: Boolean = "Amazon" == Build.MANUFACTURER
}
