/*
 * Fragment for the sign-in choice card. It forwards its three buttons to SignInPresenter and, as
 * the presenter's View, carries out the presenter's callbacks. The presenter and the navigation
 * function come from the DraleBexDi container. The view attaches itself to the presenter only
 * after the buttons are wired.
 */
package signin

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import app.base.BaseLayoutFragment
import app.ext.finishActivity
import app.signin.SignInPresenter
import app.ui.extensions.debounced
import dralebex.DraleBexDi
import navigation.CacheEntry
import org.kodein.di.instance

/**
 * The "Log in to continue" card: Sign in or Sign up opens that screen; closing it reminds the user
 * to log in.
 */
class SignInChooserFragment : BaseLayoutFragment(R.layout.sign_in_chooser), SignInPresenter.View {

    private val presenter: SignInPresenter by DraleBexDi.module.instance()
    private val navigator: (Context, (String) -> CacheEntry) -> Unit by DraleBexDi.module.instance()

    override fun initViews(savedInstanceState: Bundle?) {
        val root = requireView()
        root.findViewById<View>(R.id.sign_in).setOnClickListener(debounced { presenter.openSignIn() })
        root.findViewById<View>(R.id.sign_up).setOnClickListener(debounced { presenter.openSignUp() })
        root.findViewById<View>(R.id.close).setOnClickListener(debounced { presenter.showLoginPrompt() })
        // The second argument is true only on first creation, and false when the fragment is
        // restored from saved state.
        presenter.attachView(this, savedInstanceState == null)
    }

    override fun setResultCallback(callback: (String) -> CacheEntry) {
        // This is skipped when the fragment has no context, as when it is not attached.
        context?.let { navigator(it, callback) }
    }

    override fun showLoginMessage() {
        context?.let { Toast.makeText(it, R.string.sign_in_chooser_message, Toast.LENGTH_SHORT).show() }
    }

    override fun close() {
        // The presenter is told of the change before the activity finishes.
        presenter.onVisibilityChanged(animating = true)
        finishActivity()
    }

    companion object {
        fun newInstance() = SignInChooserFragment()
    }
}
