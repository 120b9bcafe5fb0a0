/*
 * Shows a selectable list where row 0 is a "none" choice and rows 1 to n are the vouchers. The
 * owner feeds the list through setVouchers. Selection changes only through selectCode,
 * clearSelection or setVouchers, which rebuild copies with updated isSelected flags and rebind
 * every row. Taps never change selection themselves; they only call the callbacks. The none row
 * shows as checked exactly when no voucher is selected.
 */
package pass.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.presentation.VoucherPresentationModel
import app.ui.extensions.hide
import app.ui.extensions.show
import app.ui.screens.ItemNoneBinding
import app.ui.screens.ItemVoucherBinding
import date.format.DateFormatter
import seat.code.galnotec.R

internal class VoucherAdapter(
    private val onVoucherPressed: (VoucherPresentationModel) -> Unit,
    private val onNonePressed: () -> Unit,
    private val dateFormatter: DateFormatter
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter's own copy of the vouchers, replaced as a whole on each update.
     */
    private val vouchers: MutableList<VoucherPresentationModel> = mutableListOf()

    fun setVouchers(vouchers: List<VoucherPresentationModel>) {
        this.vouchers.clear()
        this.vouchers.addAll(vouchers)
        // Every row is rebound because the none row's state depends on the whole list.
        notifyDataSetChanged()
    }

    /**
     * Selects every voucher whose code matches and clears the rest. With codes A and B,
     * selectCode("B") gives A unselected and B selected. An unknown code leaves nothing selected,
     * so the none row turns checked.
     */
    fun selectCode(code: String) {
        // map builds the new list before setVouchers clears the backing list, so clearing does not
        // empty the source.
        setVouchers(vouchers.map { v -> v.copy(isSelected = v.code == code) })
    }

    fun clearSelection() {
        setVouchers(vouchers.map { v -> v.copy(isSelected = false) })
    }

    override fun getItemViewType(position: Int): Int = when {
        isHeader(position) -> VIEW_TYPE_HEADER
        else -> VIEW_TYPE_VOUCHER
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // The casts hold because onCreateViewHolder builds the matching holder for each view
            // type.
            VIEW_TYPE_HEADER -> (holder as NoneViewHolder).bind()
            // The "none" cell takes position 0, so vouchers are shifted by one
            VIEW_TYPE_VOUCHER -> (holder as VoucherViewHolder).bind(vouchers[position - 1])
            else -> error("unsupported passes viewholder: $holder")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEADER -> NoneViewHolder(ItemNoneBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            VIEW_TYPE_VOUCHER -> VoucherViewHolder(ItemVoucherBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            else -> error("unsupported viewType: $viewType")
        }
    }

    private fun isHeader(position: Int): Boolean = position == 0

    private fun bindSelection(binding: ItemVoucherBinding, voucher: VoucherPresentationModel) {
        // Both branches set the radio and the background, because a recycled row keeps the state
        // of the voucher it showed before.
        if (voucher.isSelected) {
            binding.radio.isChecked = true
            binding.root.background = ResourcesCompat.getDrawable(binding.root.resources, R.drawable.checkout_voucher_selected, null)
        } else {
            binding.radio.isChecked = false
            binding.root.background = ResourcesCompat.getDrawable(binding.root.resources, R.drawable.checkout_voucher_unselected, null)
        }
    }

    /**
     * One extra row for the none choice, so an empty list still shows one row.
     */
    override fun getItemCount(): Int = vouchers.size + 1

    internal inner class NoneViewHolder(private val binding: ItemNoneBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind() {
            if (vouchers.any { it.isSelected }) {
                binding.radio.isChecked = false
                binding.root.background = ResourcesCompat.getDrawable(binding.root.resources, R.drawable.checkout_voucher_unselected, null)
            } else {
                binding.radio.isChecked = true
                binding.root.background = ResourcesCompat.getDrawable(binding.root.resources, R.drawable.checkout_voucher_selected, null)
            }
            // The listener is set on both root and radio, so tapping either one reports the
            // choice.
            binding.root.setOnClickListener { onNonePressed() }
            binding.radio.setOnClickListener { onNonePressed() }
        }
    }

    internal inner class VoucherViewHolder(private val binding: ItemVoucherBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(voucher: VoucherPresentationModel) {
            bindCodeAndExpiration(binding, voucher)
            bindSelection(binding, voucher)
            bindTitle(binding, voucher)
            bindClicks(binding, voucher)
        }

        private fun bindCodeAndExpiration(binding: ItemVoucherBinding, voucher: VoucherPresentationModel) {
            binding.code.text = voucher.code

            // The expiration is hidden explicitly when absent, because a recycled row may still
            // show a previous voucher's date.
            voucher.expirationDate?.let {
                binding.expiration.show()
                // Shows the expiration label, a space, then the short date.
                binding.expiration.text =
                    "${binding.root.resources.getString(R.string.checkout_voucher_expiration)} ${dateFormatter.formatShortDate(it)}"
            } ?: binding.expiration.hide()
        }

        private fun bindTitle(binding: ItemVoucherBinding, voucher: VoucherPresentationModel) {
            binding.discount.title.text = voucher.discountLabel
        }

        private fun bindClicks(binding: ItemVoucherBinding, voucher: VoucherPresentationModel) {
            // The voucher is captured at bind time, so a click reports that snapshot until the row
            // is rebound.
            binding.root.setOnClickListener { onVoucherPressed(voucher) }
            binding.radio.setOnClickListener { onVoucherPressed(voucher) }
        }
    }

    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_VOUCHER = 1
    }
}
