package profile.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.LazyBindingFragment
import app.ext.finishActivity
import app.ext.prepareFragment
import navigation.BackHandler
import app.resources.IdRes
import app.resources.LayoutRes
import app.resources.StringRes
import app.ui.extensions.removeChild
import app.ui.extensions.replaceFragment
import app.viewbinding.CollapsingFragmentBinding
import org.kodein.di.instance
import profile.Profile
import profile.di.profileDi
import profile.presentation.ProfileComposerPresenter
import seat.code.galnotec.profile.view.ProfileContentFragment

/**
 * Hosts the profile in a collapsing toolbar and swaps the loading, content or error child into
 * content_container.
 */
class ProfileComposerFragment :
    LazyBindingFragment<CollapsingFragmentBinding>(layout = LayoutRes.collapsing_fragment),
    ProfileComposerPresenter.ProfileView, BackHandler {

    private val presenter: ProfileComposerPresenter by profileDi.instance()

    /**
     * Back is always consumed; the presenter decides whether to close.
     */
    override fun onBackPressed(): Boolean {
        presenter.onCloseClicked()
        return true
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        CollapsingFragmentBinding.inflate(inflater, container, false)

    override fun initViews(savedInstanceState: Bundle?) {
        presenter.attachView(view = this, isFirstAttach = savedInstanceState == null)
    }

    override fun afterViewCreated() {
        // Toolbar navigation goes to presenter.onBackPressed, while the system back button goes to
        // onCloseClicked.
        binding.toolbar.setNavigationOnClickListener { presenter.onBackPressed() }
    }

    override fun loadData() {
        // Data loading is deferred to the lazy base, separate from initViews, which only attaches
        // the presenter.
        prepareFragment(this)
    }

    override fun onVisible() {
        // Refreshes the profile each time the fragment becomes visible, not just on first load.
        presenter.onUpdateProfile()
    }

    override fun showLoading() {
        showLoadingFragment()
    }

    override fun hideLoading() {
        val containerId = IdRes.content_container
        if (isAdded) {
            // Safe cast: if the container already holds content or the error screen, nothing is
            // removed.
            val fragment = childFragmentManager.findFragmentById(containerId) as? ProfileLoadingFragment
            if (fragment != null) {
                fragment.hideLoading()
                removeChild(fragment)
            }
        }
    }

    override fun showGenericError() {
        val containerId = IdRes.content_container
        if (isAdded) {
            // A generic load error replaces whatever is in the container with
            // ProfileDeleteFragment.
            childFragmentManager.replaceFragment(containerId, ProfileDeleteFragment.newInstance())
        }
    }

    override fun showProfile(profile: Profile) {
        showProfileContent(profile = profile)
    }

    override fun showEmptyState() {
        // Without a name the collapsing title falls back to the fixed screen title.
        binding.collapsingToolbar.title = getString(StringRes.profile_composer_title)
    }

    override fun showFullName(fullName: String) {
        binding.collapsingToolbar.title = fullName
    }

    override fun close() {
        finishActivity(this)
    }

    private fun showProfileContent(profile: Profile) {
        val containerId = IdRes.content_container
        // Replacement is skipped when detached, since childFragmentManager cannot take
        // transactions then.
        if (isAdded) {
            childFragmentManager.replaceFragment(containerId, ProfileContentFragment.newInstance(profile))
        }
    }

    private fun showLoadingFragment() {
        val containerId = IdRes.content_container
        if (isAdded) {
            childFragmentManager.replaceFragment(containerId, ProfileLoadingFragment.newInstance())
        }
    }

    companion object {
        fun newInstance() = ProfileComposerFragment()
    }
}
