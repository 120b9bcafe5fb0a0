/*
 * Drives the sign-in prompt card. Each action first records an analytics event through the
 * tracker, then acts on the attached view, if there is one. The two show methods display the login
 * message and then close, and they differ only in the screen event type they track. Sign-in and
 * sign-up record a button event, give the view a deeplink as its result callback, and then close.
 */
package app.signin

import analytics.event.ButtonEvent
import analytics.event.ScreenCloseEvent
import analytics.event.ScreenWithPropertiesEvent
import analytics.event.ScreenWithTrackingEvent
import tracking.Tracker
import tracking.track
import app.deeplink.SignInDeeplink
import app.deeplink.SignUpDeeplink
import app.lifecycle.BaseView
import navigation.CacheEntry
import mvp.presenter.LifecyclePresenter

class SignInPresenter(private val tracker: Tracker) : LifecyclePresenter<SignInPresenter.View>() {

    interface View : BaseView {
        fun setResultCallback(callback: (String) -> CacheEntry)
        fun showLoginMessage()
        fun close()
    }

    fun showLoginPrompt() {
        track(ScreenWithPropertiesEvent(PROPERTY_SCREEN_LOGIN_CARD), tracker)
        view?.showLoginMessage()
        // The view is nullable, so with no attached view the event is still tracked but nothing is
        // shown or closed.
        view?.close()
    }

    fun showLoginPromptWithAction() {
        track(ScreenWithTrackingEvent(PROPERTY_SCREEN_LOGIN_CARD), tracker)
        view?.showLoginMessage()
        view?.close()
    }

    fun openSignIn() {
        track(ButtonEvent(PROPERTY_SCREEN_LOGIN_CARD, PROPERTY_BUTTON_SIGN_IN), tracker)
        // The deeplink is passed where a (String) -> CacheEntry function is expected, and it is
        // set before close is called.
        view?.setResultCallback(SignInDeeplink)
        view?.close()
    }

    fun openSignUp() {
        track(ButtonEvent(PROPERTY_SCREEN_LOGIN_CARD, PROPERTY_BUTTON_SIGN_UP), tracker)
        view?.setResultCallback(SignUpDeeplink)
        view?.close()
    }

    fun onVisibilityChanged(animating: Boolean) {
        // A close event is tracked only while animating is true; false does nothing.
        if (animating) {
            track(ScreenCloseEvent(PROPERTY_SCREEN_LOGIN_CARD), tracker)
        }
    }

    companion object {
        private const val PROPERTY_SCREEN_LOGIN_CARD = "Log in to continue"
        private const val PROPERTY_BUTTON_SIGN_IN = "SignIn"
        private const val PROPERTY_BUTTON_SIGN_UP = "SignUp"
    }
}
