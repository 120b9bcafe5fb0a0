/*
 * Hosts the password recovery flow in one container. First comes an email entry child, whose
 * callback hands the email to a RequestPasswordRecoveryPresenter from AppDi. When the presenter
 * calls openCodeEntry, a NewPasswordFragment for that email follows in the same container. System
 * back is forwarded to the child fragments that implement BackHandler.
 */
package app.recoverpassword2

import android.os.Bundle
import app.base.LazyLayoutFragment
import app.recoverpassword.AppDi
import app.ui.extensions.addChildFragmentAnimated
import app.ui.extensions.addFragment
import app.ui.extensions.tagFor
import navigation.BackHandler
import org.kodein.di.instance
import recoverpassword.RequestPasswordRecoveryPresenter
import seat.code.galnotec.R

class RecoverPasswordFragment : LazyLayoutFragment(R.layout.fragment_recover_password),
    RequestPasswordRecoveryPresenter.EmailEntryView, BackHandler {

    private val presenter: RequestPasswordRecoveryPresenter by AppDi.appDi.instance()

    override fun initViews(savedInstanceState: Bundle?) {
        presenter.attachView(this, savedInstanceState == null)
    }

    override fun loadData() {
        if (isAdded) {
            // The lambda passes the typed email straight to presenter.submitEmail, which drives
            // the later openCodeEntry call.
            childFragmentManager.addFragment(
                R.id.container,
                ForgotYourPasswordFragment.newInstance { email -> presenter.submitEmail(email) }
            )
        }
    }

    override fun onBackPressed(): Boolean {
        var handled = false
        // Every BackHandler child receives the event and the last one's answer wins. If an earlier
        // child returns true and a later one false, the result is false. With no such children it
        // stays false.
        for (fragment in childFragmentManager.getFragments()) {
            if (fragment is BackHandler) {
                handled = (fragment as BackHandler).onBackPressed()
            }
        }
        return handled
    }

    override fun openCodeEntry(email: String) {
        addChildFragmentAnimated(
            R.id.container,
            getOrCreateNewPasswordFragment(email),
            R.anim.fragment_enter,
            R.anim.fragment_exit
        )
    }

    /**
     * Reuses a NewPasswordFragment found under tagFor(NewPasswordFragment::class); a reused
     * fragment keeps its original email argument even if a different email is passed in.
     */
    private fun getOrCreateNewPasswordFragment(email: String): NewPasswordFragment {
        var fragment: NewPasswordFragment? = null

        if (isAdded) {
            val tag: String =
                tagFor(NewPasswordFragment::class)
            val existingFragment = childFragmentManager.findFragmentByTag(tag)

            if (existingFragment != null && existingFragment is NewPasswordFragment) {
                fragment = existingFragment
            }
        }

        if (fragment == null) {
            fragment = NewPasswordFragment.newInstance(email)
        }

        return fragment
    }

    companion object {
        fun newInstance(): RecoverPasswordFragment {
            return RecoverPasswordFragment()
        }
    }
}
