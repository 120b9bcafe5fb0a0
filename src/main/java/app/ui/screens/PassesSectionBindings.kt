/*
 * Gives existing RecyclerBinding and OptionBinding views the names the passes section uses,
 * through getter-only extension properties. These read the underlying field on each access and add
 * no lookup or state. A hand-written binding for the base tariff row is added as well.
 */
package app.ui.screens

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import seat.code.galnotec.R

// The passes section's views under the names that CheckoutPassesFragment and TariffAdapter
// give them, on the screen bindings that hold them, and the base tariff's row, written by hand in
// the form of the generated bindings.

val RecyclerBinding.passesRecyclerView get() = recyclerView
val RecyclerBinding.addPassButton get() = actionButton
/**
 * Each alias returns the very same view as its source property, so any change made through one
 * shows through the other.
 */
val RecyclerBinding.tariffAndPassesTitle get() = emptyText
val RecyclerBinding.giracoinsSubtitle get() = footerText
val RecyclerBinding.errorRetryContainer get() = headerLayout

val OptionBinding.tariffInfo get() = hintText
val OptionBinding.expiration get() = errorText
val OptionBinding.renewsOnLabel get() = labelText

/** The base tariff's row: its radio, unlock fee, tariff and the tap for its details. */
class BaseTariffBinding private constructor(
    private val root: View,
    val radioButton: RadioButton,
    val unlockFee: TextView,
    val tariffSingleLine: TextView,
    val tariffDetailButton: View,
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BaseTariffBinding {
            val root = inflater.inflate(R.layout.checkout_base_tariff, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * bind works on any tree that holds the four base_tariff ids, and inflate always goes
         * through it, so both paths build the binding the same way.
         */
        fun bind(root: View) = BaseTariffBinding(
            root, root.findViewById(R.id.base_tariff_radio), root.findViewById(R.id.base_tariff_unlock_fee),
            root.findViewById(R.id.base_tariff_text), root.findViewById(R.id.base_tariff_detail)
        )
    }
}
