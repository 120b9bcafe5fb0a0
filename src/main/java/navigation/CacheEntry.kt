package navigation

import android.os.Bundle
import app.navigation.Requisite

/**
 * One navigation request: the link to open, the intent flags, and whether it needs a signed-in
 * user. Links are built either as [deepLink] or as [cacheKey].
 */
data class CacheEntry(
    val deepLink: DeepLink? = null,
    val flags: Int = 0,
    val appPackage: String? = null,
    val cacheKey: DeepLink? = null,
    val isSignedInRequired: Boolean = false,
    val endpoints: String? = null,
    /** The screen that starts this entry finishes once it is started. */
    val hasToFinish: Boolean = false,
    val delay: Long = 0L,
    /** The trip onboarding must have been seen (after sign-in) before the link opens. */
    val isOnboardingRequired: Boolean = false,
    /** Checked in order before the link opens; the first one not accomplished opens its destination instead. */
    val requisite: List<Requisite> = emptyList(),
    /** Values that stay out of the link, such as a password, handed on as the intent's extras. */
    val extras: Bundle? = null,
) {
    val link: DeepLink get() = requireNotNull(deepLink ?: cacheKey) { "A navigation entry needs a link" }
}
