/*
 * Hosts the checkout screen as child fragments: optional vouchers and giracoins sections, then a
 * credit card section. Feature flags from requireFeatures decide which optional sections get a
 * fragment and whether their separator shows. The presenter is attached in initViews and later
 * calls close, which finishes the hosting activity.
 */
package app.checkout.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.checkout.di.checkoutDi
import app.base.LazyBindingFragment
import app.config3.requireFeatures
import app.ui.screens.CheckoutComposerBinding
import app.ui.extensions.addFragment
import app.ui.extensions.hide
import app.ui.extensions.show
import org.kodein.di.instance
import checkout.presentation.ClosableCheckoutPresenter
import checkout.presentation.ClosableCheckoutPresenter.ClosableView
import seat.code.galnotec.R

class CheckoutComposerFragment : LazyBindingFragment<CheckoutComposerBinding>(contentLayoutId = R.layout.checkout_composer),
    ClosableView {

    companion object {
        fun create() = CheckoutComposerFragment()
    }

    private val presenter: ClosableCheckoutPresenter by checkoutDi.instance()

    override fun initViews(savedInstanceState: Bundle?) {
        setupToolbarNavigation()
        // firstTime is true only on a fresh creation; after a state restore savedInstanceState is
        // non-null, so it is false.
        presenter.attachView(
            view = this,
            firstTime = savedInstanceState == null
        )
    }

    /**
     * Adds sections in order: vouchers, giracoins, then the credit card fragment, which is added
     * whatever the flags say.
     */
    override fun loadData() {
        updateVouchersSection()
        updateGiracoinsSection()
        showBottomFragment()
    }

    private fun updateVouchersSection() {
        with(binding) {
            if (requireFeatures().isWalletVouchersEnabled) {
                vouchersSeparator.show()
                // childFragmentManager throws when the fragment is not attached, so the add is
                // skipped instead; the separator is still shown.
                if (isAdded) {
                    childFragmentManager.addFragment(R.id.vouchers_container, VouchersFragment.newInstance())
                }
            } else {
                // With the flag off nothing is added, so the container stays empty and only the
                // separator needs hiding.
                vouchersSeparator.hide()
            }
        }
    }

    private fun updateGiracoinsSection() {
        with(binding) {
            if (requireFeatures().isWalletGiracoinsEnabled) {
                giracoinsSeparator.show()
                if (isAdded) {
                    childFragmentManager.addFragment(R.id.giracoins_container, GiracoinsBalanceFragment.create())
                }
            } else {
                giracoinsSeparator.hide()
            }
        }
    }

    private fun showBottomFragment() {
        if (isAdded) {
            childFragmentManager.addFragment(R.id.bottom_container, CreditCardFragment.newInstance())
        }
    }

    private fun setupToolbarNavigation() {
        binding.toolbar.setNavigationOnClickListener { presenter.closeView() }
    }

    /**
     * activity is null once detached, and then closing does nothing.
     */
    override fun close() {
        activity?.finish()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        CheckoutComposerBinding.inflate(inflater, container, false)
}
