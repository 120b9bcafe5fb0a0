/*
 * Shows the checkout giracoins balance and its optional expiry, switching between content and an
 * error-retry panel as the presenter reports. Taps go to the presenter through debounced wrappers,
 * and the presenter answers through the view methods here. Navigation results come back as a
 * command that the injected navigate function resolves against the current context.
 */
package app.checkout.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.checkout.di.checkoutDi
import app.base.BindingFragment
import app.ui.screens.ErrorRetryBinding
import app.ui.screens.GiracoinsBalanceBinding
import app.ui.extensions.debounced
import app.ui.extensions.hide
import app.ui.extensions.show
import formatting.toTwoDecimalString
import app.presentation.VoucherAmount
import navigation.CacheEntry
import org.kodein.di.instance
import checkout.presentation.CheckoutGiracoinsBalancePresenter
import checkout.presentation.CheckoutGiracoinsBalancePresenter.GiracoinsBalanceView
import seat.code.galnotec.R

class GiracoinsBalanceFragment : BindingFragment<GiracoinsBalanceBinding>(contentLayoutId = R.layout.checkout_giracoins_balance),
    GiracoinsBalanceView {

    companion object {
        fun create() = GiracoinsBalanceFragment()
    }

    /**
     * Takes a context and a builder from a String to a CacheEntry; deliverResult is its only
     * caller.
     */
    private val navigate: (Context?, (String) -> CacheEntry) -> Unit by checkoutDi.instance()
    private val presenter: CheckoutGiracoinsBalancePresenter by checkoutDi.instance()

    /**
     * Set in createBinding and read in afterViewCreated, so it relies on createBinding running
     * first.
     */
    private lateinit var errorRetryBinding: ErrorRetryBinding

    override fun initViews(savedInstanceState: Bundle?) {
        presenter.attachView(
            view = this,
            firstTime = savedInstanceState == null
        )
    }

    override fun afterViewCreated() {
        binding.addCreditsButton.setOnClickListener(
            debounced(action = presenter::onAddCreditsClicked)
        )

        errorRetryBinding.root.setOnClickListener(
            debounced(action = presenter::reload)
        )
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): GiracoinsBalanceBinding {
        val binding = GiracoinsBalanceBinding.inflate(inflater, container, false)
        // Binds the error-retry views from the freshly inflated root so the retry listener can be
        // attached later.
        errorRetryBinding = ErrorRetryBinding.bind(binding.root)
        return binding
    }

    override fun showError() {
        with(binding) {
            errorRetryContainer.root.show()
            contentGroup.hide()
        }
    }

    override fun showBalance(giracoinsBalance: VoucherAmount) {
        with(binding) {
            // Text is the amount formatted by toTwoDecimalString, a space, then the unit string.
            titleText.text = giracoinsBalance.amount.toTwoDecimalString() + " " +
                    resources.getString(R.string.checkout_giracoins_unit)
            // A null expiration hides the line; otherwise the label, a space and the date's string
            // form are shown.
            if (giracoinsBalance.expirationDate == null) {
                giracoinsExpiration.hide()
            } else {
                giracoinsExpiration.show()
                giracoinsExpiration.text = resources.getString(R.string.checkout_expires_on) + " " +
                        giracoinsBalance.expirationDate
            }
        }
    }

    override fun hideLoading() {
        with(binding) {
            errorRetryContainer.root.hide()
            contentGroup.show()
        }
    }

    /**
     * context may be null if the fragment has detached; navigate receives it unchanged.
     */
    override fun deliverResult(command: (String) -> CacheEntry) {
        navigate(context, command)
    }
}
