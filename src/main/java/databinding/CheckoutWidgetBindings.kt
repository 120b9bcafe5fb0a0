/*
 * Binds fragment_checkout_widget as one widget binding made of four row bindings.
 * CheckoutWidgetBinding.bind passes the widget's root to each row's bind, and each row looks up
 * its container and its fields with required under that same root. The discount, card and credits
 * rows use their container both as getRoot and as a named field. The tariff row's root is its
 * container, and it has no separate container field.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.ui.screens.required
import seat.code.galnotec.R

// View bindings of the checkout widget's layout (fragment_checkout_widget), written by hand in the
// form of the generated ones. Each row's binding looks its views up under the view that it is given:
// the row itself or the widget's root.

/** The widget: its tariff, discount, card and credits rows. */
class CheckoutWidgetBinding private constructor(
    private val root: View,
    val tariffContainer: TariffLayoutBinding,
    val discountContainer: DiscountLayoutBinding,
    val creditCardContainer: CreditCardLayoutBinding,
    val giracoinsContainer: GiracoinsLayoutBinding,
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CheckoutWidgetBinding {
            val root = inflater.inflate(R.layout.fragment_checkout_widget, parent, false)
            // Added to the parent only when asked and when the parent is not null.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Every row is bound from the widget root rather than from its own container, so each
         * row's ids must be unique across the whole layout.
         */
        fun bind(root: View) = CheckoutWidgetBinding(
            root, TariffLayoutBinding.bind(root), DiscountLayoutBinding.bind(root),
            CreditCardLayoutBinding.bind(root), GiracoinsLayoutBinding.bind(root)
        )
    }
}

/** The tariff row: the chosen pass's name, the tariff and the pass's trips. */
class TariffLayoutBinding private constructor(
    private val root: View, val passName: TextView, val tariff: TextView, val trips: TextView,
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        /**
         * The tariff container becomes this binding's root, and the three texts are looked up
         * under the widget root, not inside that container.
         */
        fun bind(root: View) = TariffLayoutBinding(
            root.required(R.id.widget_tariff_container), root.required(R.id.widget_pass_name),
            root.required(R.id.widget_tariff), root.required(R.id.widget_trips)
        )
    }
}

/** The discount row: the chosen voucher's discount. */
class DiscountLayoutBinding private constructor(
    private val root: View, val discountContainer: View, val discount: TextView,
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        fun bind(root: View): DiscountLayoutBinding {
            // Fetched once and used both as getRoot and as discountContainer, so the two always
            // refer to the same view.
            val container = root.required<View>(R.id.widget_discount_container)
            return DiscountLayoutBinding(container, container, root.required(R.id.widget_discount))
        }
    }
}

/** The card row: the active card's brand and number. */
class CreditCardLayoutBinding private constructor(
    private val root: View, val creditCardContainer: View, val cardBrand: ImageView, val cardNumber: TextView,
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        fun bind(root: View): CreditCardLayoutBinding {
            // As in the discount row, the brand and number are looked up under the widget root, so
            // the lookup does not depend on where they sit inside the container.
            val container = root.required<View>(R.id.widget_credit_card_container)
            return CreditCardLayoutBinding(
                container, container, root.required(R.id.widget_card_brand), root.required(R.id.widget_card_number)
            )
        }
    }
}

/** The credits row: the credits balance. */
class GiracoinsLayoutBinding private constructor(
    private val root: View, val giracoinsContainer: View, val giracoinsAmount: TextView,
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        fun bind(root: View): GiracoinsLayoutBinding {
            // The container serves both as root and as giracoinsContainer; the amount text comes
            // from the widget root.
            val container = root.required<View>(R.id.widget_giracoins_container)
            return GiracoinsLayoutBinding(container, container, root.required(R.id.widget_giracoins_amount))
        }
    }
}
