/*
 * Chooses the suppression strategy based on the runtime Android SDK level. The level is read once,
 * through reflection, into a lazily initialised holder object.
 */
package app.compat

import platform.BasePlatformFactory
import strategy.SuppressionStrategy
import strategyimpl.AndroidSuppressionStrategy

open class PlatformFactory : BasePlatformFactory() {
    override fun suppressionStrategy(): SuppressionStrategy {
        // For example, SDK 23 falls through to the base strategy, while SDK 24 or higher gets the
        // Android one.
        return if (sdkAtLeast(24)) {
            AndroidSuppressionStrategy()
        } else {
            super.suppressionStrategy()
        }
    }

    private fun sdkAtLeast(version: Int): Boolean {
        // An unknown level passes every check, so off Android the Android strategy is chosen.
        val current = SdkVersion.value ?: return true
        return current >= version
    }

    // Reads Build.VERSION.SDK_INT reflectively; null when not running on Android.
    private object SdkVersion {
        @JvmField
        val value: Int? = try {
            val clazz = Class.forName("android.os.Build\$VERSION")
            val field = clazz.getField("SDK_INT")
            (field.get(null) as? Int)?.takeIf { it > 0 }
        } catch (e: Throwable) {
            null
        }
    }
}
