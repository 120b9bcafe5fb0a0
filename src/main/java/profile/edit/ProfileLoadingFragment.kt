package profile.edit

import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BindingFragment
import app.di6.profileDi
import app.ext.underlineAll
import app.resources.IdRes
import app.resources.LayoutRes
import app.resources.StringRes
import app.ui.extensions.addFragment
import app.ui.extensions.hide
import app.ui.extensions.show
import app.viewbinding.ProfileLoadingShimmerBinding
import app.viewbinding.ScrollShimmerBinding
import com.facebook.shimmer.ShimmerFrameLayout
import org.kodein.di.instance
import seat.code.emobility.profile.presentation.ProfileLoadingPresenter
import seat.code.emobility.profile.view.LogoutFragment

/**
 * Placeholder screen that shows shimmer rows while the profile loads and shows a logout screen
 * when loading fails.
 */
class ProfileLoadingFragment : BindingFragment<ScrollShimmerBinding>(LayoutRes.scrollShimmer), ProfileLoadingPresenter.ProfileLoadingView {
    private val presenter: ProfileLoadingPresenter by profileDi.instance()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ScrollShimmerBinding {
        return ScrollShimmerBinding.inflate(inflater, container, false)
    }

    /**
     * Read through binding each time rather than cached, so it always refers to the current view.
     */
    private val loadingShimmer: ProfileLoadingShimmerBinding
        get() = binding.profileLoadingShimmer

    override fun initViews(savedInstanceState: Bundle?) {
        presenter.attachView(this, savedInstanceState == null)
        binding.profileLoadingDeleteButton.text = SpannableString(getString(StringRes.profileDeleteButton)).underlineAll()
    }

    override fun showLoading() {
        val shimmer = loadingShimmer
        shimmer.profileLoadingPersonalShimmer.startShimmer()
        shimmer.profileLoadingInvoicingShimmer.startShimmer()
    }

    /**
     * Not part of the presenter's view contract, so only direct callers of this fragment stop the
     * shimmer.
     */
    fun stopLoading() {
        val shimmer = loadingShimmer
        clearShimmer(shimmer.profileLoadingPersonalShimmer)
        clearShimmer(shimmer.profileLoadingInvoicingShimmer)
    }

    private fun clearShimmer(layout: ShimmerFrameLayout) {
        layout.stopShimmer()
        // Clearing the shimmer after stopping it removes the effect instead of leaving it paused
        // in place.
        layout.setShimmer(null)
    }

    override fun showRetry() {
        val containerId = IdRes.fragmentContainer
        // Adding a child fragment needs an attached host, so nothing is added once the fragment is
        // detached.
        if (isAdded) {
            childFragmentManager.addFragment(containerId, LogoutFragment.newInstance())
        }
    }

    override fun showDeleteWarning() {
        binding.profileLoadingDeleteButton.hide()
    }

    override fun showDeleteConfirmation() {
        binding.profileLoadingDeleteButton.show()
    }

    companion object {
        fun newInstance(): ProfileLoadingFragment = ProfileLoadingFragment()
    }
}
