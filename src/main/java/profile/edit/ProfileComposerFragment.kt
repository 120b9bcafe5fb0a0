/*
 * Acts as the presenter's view for the profile screen. It attaches on startup and asks for an
 * update whenever it becomes visible. The presenter answers through showLoading, hideLoading,
 * showProfile, showGenericError and the title setters. Every child swap targets fragment_container
 * and is skipped when the fragment is not attached. Back and the toolbar icon are forwarded to the
 * presenter, and close finishes the activity.
 */
package profile.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.LazyBindingFragment
import app.ext.finishActivity
import app.ext.prepareFragment
import navigation.BackHandler
import app.ui.extensions.removeChildFragment
import app.ui.extensions.replaceFragment
import app.viewbinding.CollapsingFragmentBinding
import org.kodein.di.instance
import profile.Profile
import app.di6.DiModule
import profile.presentation.ProfileComposerPresenter
import seat.code.galnotec.R
import seat.code.galnotec.profile.view.ProfileContentFragment

/**
 * Hosts the profile in a collapsing toolbar and swaps the loading, content or error child into
 * fragment_container.
 */
class ProfileComposerFragment :
    LazyBindingFragment<CollapsingFragmentBinding>(R.layout.collapsing_fragment),
    ProfileComposerPresenter.ProfileView, BackHandler {

    private val presenter: ProfileComposerPresenter by DiModule.module.instance()

    /**
     * Consumes the back press so that closing is left to onCloseClicked.
     */
    override fun onBackPressed(): Boolean {
        presenter.onCloseClicked()
        return true
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        CollapsingFragmentBinding.inflate(inflater, container, false)

    override fun initViews(savedInstanceState: Bundle?) {
        presenter.attachView(view = this, firstTime = savedInstanceState == null)
    }

    override fun afterViewCreated() {
        binding.toolbar.setNavigationOnClickListener { presenter.onBackPressed() }
    }

    override fun loadData() {
        prepareFragment()
    }

    /**
     * onUpdateProfile runs on every visible event, not only on first creation, so returning to the
     * screen asks the presenter for fresh data again.
     */
    override fun onVisible() {
        presenter.onUpdateProfile()
    }

    override fun showLoading() {
        showLoadingFragment()
    }

    override fun hideLoading() {
        val containerId = R.id.fragment_container
        if (isAdded) {
            // Only a ProfileLoadingFragment is stopped and removed. If the container already holds
            // content or the error child, the as? cast yields null and nothing changes.
            val fragment = childFragmentManager.findFragmentById(containerId) as? ProfileLoadingFragment
            if (fragment != null) {
                fragment.stopLoading()
                removeChildFragment(fragment)
            }
        }
    }

    override fun showGenericError() {
        val containerId = R.id.fragment_container
        if (isAdded) {
            childFragmentManager.replaceFragment(containerId, ProfileDeleteFragment.newInstance())
        }
    }

    override fun showProfile(profile: Profile) {
        showProfileContent(profile = profile)
    }

    override fun showEmptyState() {
        // Falls back to the fixed composer title when there is no name to show.
        binding.collapsingToolbar.title = getString(R.string.profile_composer_title)
    }

    override fun showFullName(fullName: String) {
        binding.collapsingToolbar.title = fullName
    }

    override fun close() {
        finishActivity()
    }

    private fun showProfileContent(profile: Profile) {
        val containerId = R.id.fragment_container
        if (isAdded) {
            childFragmentManager.replaceFragment(containerId, ProfileContentFragment.create(profile))
        }
    }

    private fun showLoadingFragment() {
        val containerId = R.id.fragment_container
        if (isAdded) {
            childFragmentManager.replaceFragment(containerId, ProfileLoadingFragment.newInstance())
        }
    }

    companion object {
        fun newInstance() = ProfileComposerFragment()
    }
}
