/*
 * Hand-written bindings for the checkout screen's layouts. Sections with both inflate and bind
 * route inflation through bind, so every lookup goes through required. required throws a
 * NullPointerException naming the absent id instead of passing null to a constructor. The error
 * row is bound by ErrorRetryBinding and nested in the card, credits and vouchers bindings, and the
 * voucher row nests a VoucherDiscountBinding built from one TextView. Each binding holds only view
 * references, found once.
 */
package app.ui.screens

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import seat.code.galnotec.R

// View bindings of the wallet (checkout) screen's layouts, written by hand in the form of the
// generated ones: inflate(...) inflates the layout, bind(root) looks its views up.

internal fun <T : View> View.required(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

/** The wallet's frame: toolbar, the card's container and the vouchers and credits sections. */
class CheckoutComposerBinding private constructor(
    private val root: View,
    val toolbar: Toolbar,
    val vouchersSeparator: View,
    val giracoinsSeparator: View,
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CheckoutComposerBinding {
            // Inflated unattached, so parent only provides layout params. With attachToParent true
            // the root is then added by addView, and a null parent just skips the add.
            val root = inflater.inflate(R.layout.checkout_composer, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * All three views must exist. The first absent one, in argument order, throws from
         * required, so a partial binding is never built.
         */
        fun bind(root: View) = CheckoutComposerBinding(
            root, root.required(R.id.checkout_toolbar), root.required(R.id.vouchers_separator),
            root.required(R.id.giracoins_separator)
        )
    }
}

/** The error row with its retry tap, either the container itself or the one inside [root]'s layout. */
class ErrorRetryBinding private constructor(private val root: View) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        /**
         * Takes either the container itself or an ancestor. If root already carries
         * error_retry_container it is used as is; otherwise required searches root's subtree and
         * throws when the container is absent. The card, credits and vouchers bindings pass their
         * own root here, so their layouts must contain the container.
         */
        @JvmStatic
        fun bind(root: View) =
            ErrorRetryBinding(if (root.id == R.id.error_retry_container) root else root.required(R.id.error_retry_container))
    }
}

/** The active payment card section. */
class CreditCardBinding private constructor(
    private val root: View,
    val changeCreditCardButton: Button,
    val subtitleText: TextView,
    val contentGroup: View,
    val errorRetryContainer: ErrorRetryBinding,
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CreditCardBinding {
            val root = inflater.inflate(R.layout.checkout_credit_card, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * subtitleText is the view with id card_expiration_text. The error row is bound from this
         * same root, so checkout_credit_card must contain it.
         */
        fun bind(root: View) = CreditCardBinding(
            root, root.required(R.id.change_credit_card_button), root.required(R.id.card_expiration_text),
            root.required(R.id.card_content_group), ErrorRetryBinding.bind(root)
        )
    }
}

/** The card's number and brand image in the card section. */
class CreditCardFooterBinding private constructor(
    private val root: View,
    val imageView: ImageView,
    val textView: TextView,
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        /**
         * Has only bind and no inflate, so it wraps views that already sit in a tree; imageView is
         * card_brand_image and textView is card_number_text.
         */
        fun bind(root: View) =
            CreditCardFooterBinding(root, root.required(R.id.card_brand_image), root.required(R.id.card_number_text))
    }
}

/** The credits (Giracoins) balance section. */
class GiracoinsBalanceBinding private constructor(
    private val root: View,
    val addCreditsButton: Button,
    val titleText: TextView,
    val giracoinsExpiration: TextView,
    val contentGroup: View,
    val errorRetryContainer: ErrorRetryBinding,
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): GiracoinsBalanceBinding {
            val root = inflater.inflate(R.layout.checkout_giracoins_balance, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Five lookups in argument order; titleText is the view with id giracoins_balance_text,
         * and any absent view throws before the constructor runs.
         */
        fun bind(root: View) = GiracoinsBalanceBinding(
            root, root.required(R.id.add_credits_button), root.required(R.id.giracoins_balance_text),
            root.required(R.id.giracoins_expiration), root.required(R.id.giracoins_content_group),
            ErrorRetryBinding.bind(root)
        )
    }
}

/** The vouchers section. */
class FragmentVouchersBinding private constructor(
    private val root: View,
    val addVoucherButton: Button,
    val vouchersRecyclerView: RecyclerView,
    val errorRetryContainer: ErrorRetryBinding,
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentVouchersBinding {
            val root = inflater.inflate(R.layout.checkout_vouchers, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The recycler view is only looked up here. Its adapter and layout manager are left to the
         * caller.
         */
        fun bind(root: View) = FragmentVouchersBinding(
            root, root.required(R.id.add_voucher_button), root.required(R.id.vouchers_recycler_view),
            ErrorRetryBinding.bind(root)
        )
    }
}

/** The "no voucher" row of the vouchers list. */
class ItemNoneBinding private constructor(private val root: View, val radio: RadioButton) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemNoneBinding {
            val root = inflater.inflate(R.layout.checkout_item_voucher_none, parent, false)
            if (attachToParent) parent?.addView(root)
            // No bind exists, so this row is always inflated fresh, and its only looked-up child
            // is the radio.
            return ItemNoneBinding(root, root.required(R.id.voucher_radio))
        }
    }
}

/** The discount label of a voucher row. */
class VoucherDiscountBinding(private val root: View, val title: TextView) : ViewBinding {
    override fun getRoot(): View = root
}

/** A voucher row of the vouchers list. */
class ItemVoucherBinding private constructor(
    private val root: View,
    val code: TextView,
    val expiration: TextView,
    val radio: RadioButton,
    val discount: VoucherDiscountBinding,
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemVoucherBinding {
            val root = inflater.inflate(R.layout.checkout_item_voucher, parent, false)
            if (attachToParent) parent?.addView(root)
            // The discount TextView is looked up first and then serves as both root and title of
            // the nested binding, so that binding's getRoot returns the label itself.
            val discount = root.required<TextView>(R.id.voucher_discount)
            return ItemVoucherBinding(
                root, root.required(R.id.voucher_code), root.required(R.id.voucher_expiration),
                root.required(R.id.voucher_radio), VoucherDiscountBinding(discount, discount)
            )
        }
    }
}
