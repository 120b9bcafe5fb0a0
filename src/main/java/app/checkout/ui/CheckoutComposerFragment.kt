package app.checkout.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import appdi.appDi
import app.base.LazyBindingFragment
import app.config3.AppConfigs
import app.ui.screens.MainScreenBinding
import extensions.addFragment
import extensions.hide
import extensions.show
import org.kodein.di.instance
import presentation.CheckoutComposerPresenter
import presentation.CheckoutComposerPresenter.ClosableView
import app.resources.first.ScreenIds
import app.resources.first.ScreenLayouts

class CheckoutComposerFragment : LazyBindingFragment<MainScreenBinding>(layout = ScreenLayouts.checkoutComposer),
    ClosableView {

    companion object {
        fun create() = CheckoutComposerFragment()
    }

    private val presenter: CheckoutComposerPresenter by appDi.instance()

    override fun initViews(savedInstanceState: Bundle?) {
        setupToolbarNavigation()
        // isNewInstance is true only on a first creation. After recreation from saved state it is
        // false, so the presenter can tell the two cases apart.
        presenter.attachView(
            view = this,
            isNewInstance = savedInstanceState == null
        )
    }

    /**
     * Child fragments are added on every load. Both sections check the feature flags each time, so
     * a changed flag shows or hides its separator on the next load.
     */
    override fun loadData() {
        updateVouchersSection()
        updateGiracoinsSection()
        showBottomFragment()
    }

    private fun updateVouchersSection() {
        with(binding) {
            if (AppConfigs.requireFeatures().isVouchersEnabled) {
                vouchersSeparator.show()
                // childFragmentManager throws if the fragment is not attached, so adding is
                // skipped while detached.
                if (isAdded) {
                    childFragmentManager.addFragment(ScreenIds.vouchersContainer, VouchersFragment.create())
                }
            } else {
                vouchersSeparator.hide()
            }
        }
    }

    private fun updateGiracoinsSection() {
        with(binding) {
            if (AppConfigs.requireFeatures().isGiracoinsEnabled) {
                giracoinsSeparator.show()
                if (isAdded) {
                    childFragmentManager.addFragment(ScreenIds.giracoinsContainer, GiracoinsBalanceFragment.create())
                }
            } else {
                giracoinsSeparator.hide()
            }
        }
    }

    private fun showBottomFragment() {
        // The credit card section is always added when attached, whatever the feature flags say.
        if (isAdded) {
            childFragmentManager.addFragment(ScreenIds.bottomContainer, CreditCardFragment.create())
        }
    }

    private fun setupToolbarNavigation() {
        binding.toolbar.setNavigationOnClickListener { presenter.closeView() }
    }

    override fun close() {
        // If the fragment is no longer in an activity, closing does nothing.
        activity?.finish()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        MainScreenBinding.inflate(inflater, container, false)
}
