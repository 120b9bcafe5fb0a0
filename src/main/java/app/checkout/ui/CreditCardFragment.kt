/*
 * Shows the saved payment card for checkout: its number, brand image and expiration, with an
 * error-and-retry panel that swaps places with the content group. The presenter is attached in
 * initViews and then drives the screen through the PaymentCardView callbacks. Clicks on the
 * change-card button and the retry panel go back to the presenter, each held to one per second.
 * deliverResult passes the presenter's command to the injected navigate function together with
 * this fragment's context.
 */
package app.checkout.ui

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BindingFragment
import app.checkout.di.checkoutDi
import app.cardimage.cardImage
import app.payment.CardBrand
import app.ui.extensions.hide
import app.ui.extensions.show
import app.ui.screens.CreditCardBinding
import app.ui.screens.CreditCardFooterBinding
import app.ui.screens.ErrorRetryBinding
import checkout.presentation.CheckoutPaymentCardPresenter
import checkout.presentation.CheckoutPaymentCardPresenter.PaymentCardView
import navigation.CacheEntry
import org.kodein.di.instance
import seat.code.galnotec.R

internal class CreditCardFragment :
    BindingFragment<CreditCardBinding>(R.layout.checkout_credit_card), PaymentCardView {

    companion object {

        /**
         * Takes no arguments, so nothing is stored in the fragment's arguments Bundle.
         */
        fun newInstance(): CreditCardFragment = CreditCardFragment()
    }

    private val presenter: CheckoutPaymentCardPresenter by checkoutDi.instance()

    /**
     * Injected function that navigates; it receives the current, possibly null, context and a
     * command that builds a CacheEntry from a String.
     */
    private val navigate: (Context?, deliverResult: (String) -> CacheEntry) -> Unit by checkoutDi.instance()

    /**
     * Set in createBinding; touching it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var creditCardLayoutBinding: CreditCardFooterBinding

    private lateinit var errorRetryBinding: ErrorRetryBinding

    override fun showMissingCardNumber() {
        creditCardLayoutBinding.textView.text =
            creditCardLayoutBinding.root.context.getString(R.string.checkout_missing_expiration)
    }

    override fun afterViewCreated() {

        // Clicks that follow the previous accepted click within a second are ignored
        val paymentCardPresenter = presenter
        // Local state captured by the lambda and updated only on accepted clicks. For example, a
        // click at 5000 ms is accepted, one at 5800 is ignored (800 is not over 1000) and one at
        // 6001 is accepted.
        var lastChangeClickTime = 0L
        binding.changeCreditCardButton.setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastChangeClickTime > 1000L) {
                lastChangeClickTime = SystemClock.elapsedRealtime()
                paymentCardPresenter.onChangePaymentMethodClicked()
            }
        }

        // Separate timestamp, so a change-card click never blocks a retry click or the reverse.
        var lastRetryClickTime = 0L
        errorRetryBinding.root.setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastRetryClickTime > 1000L) {
                lastRetryClickTime = SystemClock.elapsedRealtime()
                paymentCardPresenter.reload()
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): CreditCardBinding {

        val binding = CreditCardBinding.inflate(inflater, container, false)

        // Bound on the same root as the main binding, so it reaches views inside that inflated
        // layout.
        creditCardLayoutBinding = CreditCardFooterBinding.bind(binding.root)

        errorRetryBinding = ErrorRetryBinding.bind(binding.root)

        return binding
    }

    override fun showExpiration(expiration: String) {
        binding.subtitleText.text = resources.getString(R.string.checkout_expiration_format, expiration)
    }

    override fun showCardNumber(cardNumber: String) {
        // Fills the footer text through the card-number format; showMissingCardNumber overwrites
        // this same view.
        creditCardLayoutBinding.textView.text =
            creditCardLayoutBinding.root.context.getString(R.string.checkout_card_number_format, cardNumber)
    }

    override fun showCardBrand(brand: CardBrand) {
        // The brand is mapped to a drawable resource by the cardImage extension.
        creditCardLayoutBinding.imageView.setImageResource(brand.cardImage())
    }

    override fun showError() {
        // Mirror image of hideLoading: exactly one of the error panel and the content group is
        // visible after either call.
        binding.errorRetryContainer.root.show()
        binding.contentGroup.hide()
    }

    override fun hideLoading() {
        binding.errorRetryContainer.root.hide()
        binding.contentGroup.show()
    }

    override fun initViews(state: Bundle?) {
        // firstTime is true only when there is no saved state, which tells a fresh screen apart
        // from one being recreated.
        presenter.attachView(view = this, firstTime = state == null)
    }

    override fun deliverResult(command: (String) -> CacheEntry) {
        navigate(context, command)
    }
}
