/*
 * Exposes the running device's Android SDK level, read from Build.VERSION, through an instance
 * method.
 */
package app.device

import android.os.Build

class AndroidVersion {
    fun sdkVersion(): Int = Build.VERSION.SDK_INT
}
