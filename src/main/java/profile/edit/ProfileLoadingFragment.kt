/*
 * Renders a placeholder profile screen as the view side of ProfileStatusPresenter. initViews
 * attaches the presenter and underlines the action button. showLoading starts the two shimmer
 * layouts, and stopLoading stops them and clears their shimmer. The presenter can also hide or
 * show the action button, and showRetry places a LogoutFragment in the scroll container.
 */
package profile.edit

import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BindingFragment
import app.di6.DiModule
import app.ext.underline
import app.ui.extensions.addFragment
import app.ui.extensions.hide
import app.ui.extensions.show
import app.viewbinding.ScrollShimmerBinding
import app.viewbinding.ShimmerLoadingBinding2
import com.facebook.shimmer.ShimmerFrameLayout
import org.kodein.di.instance
import profile.presentation.ProfileStatusPresenter
import seat.code.emobility.profile.view.LogoutFragment
import seat.code.galnotec.R

class ProfileLoadingFragment : BindingFragment<ScrollShimmerBinding>(R.layout.scroll_shimmer), ProfileStatusPresenter.ProfileStatusView {
    private val presenter: ProfileStatusPresenter by DiModule.module.instance()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ScrollShimmerBinding {
        return ScrollShimmerBinding.inflate(inflater, container, false)
    }

    /**
     * This is resolved from binding on every access rather than cached.
     */
    private val loadingShimmer: ShimmerLoadingBinding2
        get() = binding.shimmerSection

    override fun initViews(savedInstanceState: Bundle?) {
        // The second argument is true only on a first creation, not on a rebuild from saved state.
        presenter.attachView(this, savedInstanceState == null)
        binding.actionButton.text = SpannableString(getString(R.string.profile_delete_button)).underline()
    }

    override fun showLoading() {
        val shimmer = loadingShimmer
        shimmer.shimmerPrimary.startShimmer()
        shimmer.shimmerSecondary.startShimmer()
    }

    /**
     * Not an override of the view interface. It undoes showLoading for both layouts.
     */
    fun stopLoading() {
        val shimmer = loadingShimmer
        clearShimmer(shimmer.shimmerPrimary)
        clearShimmer(shimmer.shimmerSecondary)
    }

    private fun clearShimmer(layout: ShimmerFrameLayout) {
        layout.stopShimmer()
        layout.setShimmer(null)
    }

    override fun showRetry() {
        val containerId = R.id.scroll_fragment_container
        // Adding to childFragmentManager needs an attached fragment, so when the fragment is
        // detached the retry request is dropped without notice.
        if (isAdded) {
            childFragmentManager.addFragment(containerId, LogoutFragment.newInstance())
        }
    }

    override fun showDeleteWarning() {
        // The warning state hides the action button, and showDeleteConfirmation brings it back.
        binding.actionButton.hide()
    }

    override fun showDeleteConfirmation() {
        binding.actionButton.show()
    }

    companion object {
        fun newInstance(): ProfileLoadingFragment = ProfileLoadingFragment()
    }
}
