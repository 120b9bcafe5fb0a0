/*
 * Creates the activity's fragment from its launch intent, taking the email and a send-on-launch
 * flag from the data URI query and the password from an extra.
 */
package seat.code.emobility.phoneverification.view

import androidx.fragment.app.Fragment
import app.base.BaseActivity
import app.phoneverification.ui.PhoneVerificationFragment

/**
 * @see BaseActivity
 */
class PhoneVerificationActivity : BaseActivity() {

    private fun getEmail(): String {
        return intent?.data
            ?.getQueryParameter("email")
            ?: throw IllegalArgumentException("The email argument must not be null.")
    }

    private fun getPassword(): String {
        return intent?.getStringExtra("pwd")
            ?: throw IllegalArgumentException("The password argument must not be null.")
    }

    private fun shouldSendCodeOnLaunch(): Boolean {
        // String.toBoolean is true only for "true" in any letter case, so "yes", "1" or a missing
        // parameter all give false.
        return intent?.data?.getQueryParameter("sendCodeOnLaunch")?.toBoolean() ?: false
    }

    /**
     * @see BaseActivity.createFragment
     */
    override fun createFragment(): Fragment {
        // Building these arguments throws IllegalArgumentException here if the email parameter or
        // password extra is absent.
        return PhoneVerificationFragment.newInstance(
            email = getEmail(),
            password = getPassword(),
            sendCodeOnLaunch = shouldSendCodeOnLaunch()
        )
    }
}
