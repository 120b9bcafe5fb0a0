/*
 * Renders the checkout summary widget as a passive view driven by CheckoutWidgetPresenter. The
 * presenter, attached in initViews, calls back into the show and hide methods to fill the pass
 * name, tariff, trip count, discount, card and giracoins rows. createBinding inflates the layout
 * and binds the four section bindings onto its root, so those lateinit fields must be set before
 * any callback that uses them. Taps on the whole widget are debounced and forwarded to the
 * presenter. The presenter may then call navigate, which hands its command, together with the
 * current context, to the injected navigation function.
 */
package seat.code.galnotec.checkout.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BindingFragment
import navigation.CacheEntry
import app.cardimage.cardImage
import databinding.CheckoutWidgetBinding
import databinding.CreditCardLayoutBinding
import databinding.DiscountLayoutBinding
import databinding.GiracoinsLayoutBinding
import databinding.TariffLayoutBinding
import app.ui.extensions.hide
import app.ui.extensions.show
import date.format.CurrencyFormatter
import app.checkout.di.checkoutDi
import org.kodein.di.instance
import app.payment.CardBrand
import app.payment.GiracoinsBalance
import app.payment.SelectedPass
import app.presentation.TariffPresentationModel.BaseTariffPresentationModel
import app.presentation.VoucherPresentationModel
import checkout.presentation.CheckoutWidgetPresenter
import resources.R

class CheckoutWidgetFragment :
    BindingFragment<CheckoutWidgetBinding>(R.layout.fragment_checkout_widget),
    CheckoutWidgetPresenter.CheckoutView {

    private val presenter: CheckoutWidgetPresenter by checkoutDi.instance()
    /**
     * Injected function taking the fragment's context, which is null while detached, and a command
     * that maps a String to a CacheEntry.
     */
    private val navigate: (Context?, ((String) -> CacheEntry)) -> Unit by checkoutDi.instance()
    private val currencyFormatter: CurrencyFormatter by checkoutDi.instance()

    private lateinit var discountLayoutBinding: DiscountLayoutBinding
    private lateinit var tariffLayoutBinding: TariffLayoutBinding
    private lateinit var creditCardLayoutBinding: CreditCardLayoutBinding
    private lateinit var giracoinsBinding: GiracoinsLayoutBinding

    override fun navigate(command: (String) -> CacheEntry) {
        navigate.invoke(context, command)
    }

    override fun showRoot() {
        binding.root.show()
    }

    override fun hideRoot() {
        binding.root.hide()
    }

    override fun showPassContent() {
        binding.tariffContainer.passName.show()
    }

    override fun hidePassSection() {
        binding.tariffContainer.passName.hide()
    }

    override fun showSelectedPass(selectedPass: SelectedPass) {
        binding.tariffContainer.passName.text = selectedPass.name
    }

    override fun showTariffFound() {
        binding.tariffContainer.tariff.show()
    }

    override fun showTariffError() {
        binding.tariffContainer.tariff.hide()
    }

    override fun showBaseTariff(tariff: BaseTariffPresentationModel) {
        // Example: with an unlock fee of "1 €" and a single line "0.20 €/min", the text is the
        // unlock_fee label, then ": 1 € + ", then "0.20 €/min"; without a fee only the single line
        // remains.
        val text = StringBuilder()

        if (tariff.hasUnlockFee) {
            text.append(getString(R.string.unlock_fee), ": ", tariff.unlockFee, " + ")
        }

        text.append(tariff.tariffSingleLine)

        tariffLayoutBinding.tariff.text = text
    }

    @SuppressLint("SetTextI18n")
    override fun showTripsInfo(total: Int, completed: Int) {
        tariffLayoutBinding.trips.show()
        // Completed trips come first, so 2 completed of 5 total reads "2/5 " followed by the trips
        // string.
        tariffLayoutBinding.trips.text = "$completed/$total " + resources.getString(R.string.trips)
    }

    override fun hideTripsInfo() {
        tariffLayoutBinding.trips.hide()
    }

    // The widget has no pass error row: a pass that fails to load hides the pass section.
    override fun hideSelectedPassError() = Unit

    override fun showPassLoadError() = Unit

    override fun initViews(savedInstanceState: Bundle?) {
        // Passes true only on a fresh start with no saved state, so the presenter can tell first
        // creation from re-creation after a configuration change.
        presenter.attachView(this, savedInstanceState == null)
    }

    override fun showDiscountError() {
        // A discount failure hides the whole discount block, not just its label.
        binding.discountContainer.discountContainer.hide()
    }

    override fun showGiracoinsBalance(giracoins: GiracoinsBalance) {
        binding.giracoinsContainer.giracoinsContainer.show()
        // Shows the raw amount through a string template, without the injected currencyFormatter.
        binding.giracoinsContainer.giracoinsAmount.text = "${giracoins.amount}"
    }

    override fun showGiracoinsError() {
        binding.giracoinsContainer.giracoinsContainer.hide()
    }

    override fun showDiscount(voucher: VoucherPresentationModel) {
        discountLayoutBinding.discount.show()
        discountLayoutBinding.discount.text = voucher.discountLabel
    }

    override fun showCardFound() {
        // Discount and card rows are shown and hidden together: a found card reveals both, and a
        // card error hides both.
        binding.discountContainer.discountContainer.show()
        binding.creditCardContainer.creditCardContainer.show()
    }

    override fun showCardError() {
        binding.discountContainer.discountContainer.hide()
        binding.creditCardContainer.creditCardContainer.hide()
    }

    override fun showCardBrand(brand: CardBrand) {
        val imageRes = brand.cardImage()
        creditCardLayoutBinding.cardBrand.setImageResource(imageRes)
    }

    override fun showCardLastDigits(cardNumber: String) {
        // Prefixes a single asterisk, so "1234" shows as "*1234".
        creditCardLayoutBinding.cardNumber.text = "*$cardNumber"
    }

    override fun showNoCardInfo() {
        // The placeholder replaces the digits when there is no card data, and the brand image is
        // left unchanged.
        creditCardLayoutBinding.cardNumber.text =
            creditCardLayoutBinding.root.context.getString(R.string.credit_card_placeholder)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): CheckoutWidgetBinding {
        // attachToParent is false because the fragment framework adds the returned root itself.
        val binding = CheckoutWidgetBinding.inflate(inflater, container, false)
        // Each section binding looks up its views in the same inflated tree rather than inflating
        // its own layout.
        discountLayoutBinding = DiscountLayoutBinding.bind(binding.root)
        tariffLayoutBinding = TariffLayoutBinding.bind(binding.root)
        creditCardLayoutBinding = CreditCardLayoutBinding.bind(binding.root)
        giracoinsBinding = GiracoinsLayoutBinding.bind(binding.root)
        return binding
    }

    override fun afterViewCreated() {
        super.afterViewCreated()
        binding.root.setOnClickListener(object : View.OnClickListener {

            // Starts at 0, so the first tap is accepted once more than a second has passed since
            // boot.
            private var lastClickTime = 0L

            // Taps within one second of the last accepted tap are ignored.
            override fun onClick(v: View?) {
                val now = SystemClock.elapsedRealtime()
                // Example: if the last accepted tap was at 5000 ms, a tap at 5800 gives 800 and is
                // ignored, while a tap at 6100 gives 1100 and is accepted.
                val didNotAlreadyClick = now - lastClickTime > 1000L
                if (didNotAlreadyClick) {
                    // Only accepted taps reset the window, so a burst of rapid taps does not keep
                    // extending it.
                    lastClickTime = SystemClock.elapsedRealtime()
                    presenter.onWidgetTap()
                }
            }
        })
    }

    companion object
}
