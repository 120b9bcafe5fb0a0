/*
 * Splash navigation errors; an unavailable user state is the only one.
 */
package splash.domain.error

sealed class SplashNavigationError {
    object UserStateUnavailable : SplashNavigationError()
}
