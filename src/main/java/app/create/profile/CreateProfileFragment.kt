/*
 * Hosts a profile-creation flow whose decisions are made by an injected CreateProfilePresenter,
 * while this fragment only carries out the presenter's View callbacks and passes user actions back
 * to it. initViews attaches the fragment to the presenter, and the presenter then drives loading
 * dialogs, message navigation, error and step screens. Step and error screens are added as child
 * fragments into create_step_container, but only while the fragment is added. Back presses, the
 * throttled close button and confirmations in cancel dialogs all call presenter methods rather
 * than acting directly.
 */
package app.create.profile

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.LazyBindingFragment
import app.binding.form.DialogBinding
import navigation.CacheEntry
import app.error.DefaultErrorFragment
import app.ext.finishActivity
import app.ext.prepareFragment
import app.ext.showCancelDialog
import app.ext.showErrorDialog
import app.profile.model.ProfileFieldConfiguration
import app.resources.R
import navigation.BackHandler
import app.ui.extensions.addFragment
import createprofile.presentation.CreateProfilePresenter
import dialog.FragmentDialogHelper
import inject.di
import org.kodein.di.instance

class CreateProfileFragment : LazyBindingFragment<DialogBinding>(R.layout.fragment_create_profile), CreateProfilePresenter.View,
    BackHandler {

    companion object {
        fun create(): CreateProfileFragment {
            return CreateProfileFragment()
        }
    }

    /**
     * Always returns true after handing the event to the presenter, which decides what back means
     * at each step.
     */
    override fun onBackPressed(): Boolean {
        presenter.onBackPressed()
        return true
    }

    /**
     * The context may be null once the fragment is detached; it is passed through to the injected
     * navigate function unchanged.
     */
    override fun showMessageWith(command: (String) -> CacheEntry) {
        navigate.invoke(context, command)
    }

    override fun showLoading() {
        loading.showDialog(this)
    }

    override fun loadData() {
        prepareFragment()
    }

    override fun hideLoading() {
        loading.dismissDialog(this)
    }

    override fun close() {
        finishActivity()
    }

    override fun showProfileOptions(configuration: List<ProfileFieldConfiguration>) {
        // The child fragment manager is only usable while attached, so a late callback from the
        // presenter is dropped here.
        if (isAdded) {
            // Back from the options step reaches the same presenter path as a system back press.
            val childFragment = CreateProfileFragment2.newInstance(configuration) {
                presenter.onBackPressed()
            }
            childFragmentManager.addFragment(
                R.id.create_step_container,
                childFragment
            )
        }
    }

    override fun showErrorMessage(errorMessage: String) {
        showErrorDialog(errorMessage)
    }

    override fun navigateBack() {
        showCancelDialog {
            presenter.onClose()
        }
    }

    override fun showDefaultError() {
        if (isAdded) {
            childFragmentManager.addFragment(
                R.id.create_step_container,
                DefaultErrorFragment.newInstance { presenter.onPresentCreateProfile() }
            )
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogBinding {
        return DialogBinding.inflate(inflater, container, false)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // The flag is true only on first creation, and false when the fragment is recreated from
        // saved state.
        presenter.attachView(this, savedInstanceState == null)
    }

    override fun showExitDialog() {
        showCancelDialog {
            presenter.onBack()
        }
    }

    override fun afterViewCreated() {
        // Each new view gets a fresh listener, so its lastClick starts again at 0.
        binding.closeButton.setOnClickListener(ThrottledClickListener(this))
    }

    // Ignores clicks that come within one second of the last handled one.
    class ThrottledClickListener(
        private val fragment: CreateProfileFragment
    ) : View.OnClickListener {
        private var lastClick: Long = 0

        override fun onClick(view: View) {
            val currentTime = SystemClock.elapsedRealtime()
            // Example: a click at 5000 ms is handled, one at 5800 ms is ignored (800 is not over
            // 1000), and one at 6100 ms is handled.
            if (currentTime - lastClick > 1000) {
                lastClick = SystemClock.elapsedRealtime()
                fragment.presenter.onNavigateBack()
            }
        }
    }

    /**
     * Kodein resolves these delegates lazily, on first access.
     */
    private val presenter: CreateProfilePresenter by di.instance()

    private val navigate: (Context?, (String) -> CacheEntry) -> Unit by di.instance()

    private val loading: FragmentDialogHelper by di.instance()
}
