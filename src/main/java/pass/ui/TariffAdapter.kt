/*
 * Shows a selectable list of tariffs in a RecyclerView: a base tariff row, pass rows and a footer
 * row that stands for choosing no pass. Callers change the list through addItems, clearItems,
 * selectPass and clearSelection. Each of these rewrites the shared items list and calls
 * notifyDataSetChanged, so every visible row is bound again. getItemViewType maps each model class
 * to a number, onCreateViewHolder inflates the binding for that number, and onBindViewHolder casts
 * the holder and model back by the same number, so all three mappings must stay in step. Rows
 * never change selection themselves: clicks go out through the constructor callbacks, and
 * selection changes only when the caller calls selectPass or clearSelection.
 */
package pass.ui

import android.content.res.ColorStateList
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.presentation.TariffPresentationModel
import app.presentation.TariffPresentationModel.BaseTariffPresentationModel
import app.presentation.TariffPresentationModel.NoUnlockFee
import app.presentation.TariffPresentationModel.PassPresentationModel
import app.resources.first.PassColors
import app.resources.first.PassDrawables
import app.resources.first.PassStrings
import app.ui.extensions.hide
import app.ui.extensions.show
import app.tariff.TariffTextFormatter
import app.ui.screens.BaseTariffBinding
import app.ui.screens.OptionBinding
import app.ui.screens.RadioItemBinding
import app.ui.screens.expiration
import app.ui.screens.renewsOnLabel
import app.ui.screens.tariffInfo

internal class TariffAdapter(
    private val onPassPressed: (PassPresentationModel) -> Unit,
    private val onBaseTariffPressed: () -> Unit,
    private val onBaseTariffDetailPressed: (BaseTariffPresentationModel) -> Unit
) : RecyclerView.Adapter<ViewHolder>() {
    /**
     * Holds the data for every row. The base tariff and footer holders scan the whole list when
     * they bind, so it must only be changed through the methods below, which also notify the
     * adapter.
     */
    private val items = mutableListOf<TariffPresentationModel>()

    /**
     * Swaps in the rebuilt list and redraws every row. selectPass and clearSelection need this
     * because copy() yields new pass models rather than changing the stored ones.
     */
    private fun replaceItems(list: List<TariffPresentationModel>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Appends to what is already there without checking for duplicates, so adding the same list
     * twice shows each model twice.
     */
    fun addItems(items: List<TariffPresentationModel>) {
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * Marks every pass whose id matches as selected and unmarks the rest; models that are not
     * passes are kept as they are. If no id matches, all passes end up unselected, and the base
     * tariff and footer rows then show as checked.
     */
    fun selectPass(id: String) {
        val list = items.map {
            when (it) {
                is PassPresentationModel -> it.copy(isSelected = it.id == id)
                is BaseTariffPresentationModel -> it
                is NoUnlockFee -> it
            }
        }
        replaceItems(list)
    }

    /**
     * After this no pass is selected, so the base tariff and footer rows read as checked on their
     * next bind.
     */
    fun clearSelection() {
        val list = items.map {
            when (it) {
                is PassPresentationModel -> it.copy(isSelected = false)
                is BaseTariffPresentationModel -> it
                is NoUnlockFee -> it
            }
        }
        replaceItems(list)
    }

    /**
     * These numbers are the contract with onCreateViewHolder and onBindViewHolder. For example, a
     * NoUnlockFee at position 3 gives 2, which becomes a FooterViewHolder over a RadioItemBinding.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is BaseTariffPresentationModel -> 0
            is PassPresentationModel -> 1
            is NoUnlockFee -> 2
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            0 -> (holder as BaseTariffViewHolder).bind(items[position] as BaseTariffPresentationModel)
            1 -> (holder as PassViewHolder).bind(items[position] as PassPresentationModel)
            // The footer binds without a model, because its state comes only from the whole items
            // list.
            2 -> (holder as FooterViewHolder).bind()
            else -> throw IllegalStateException("unsupported passes viewholder: $holder")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            0 -> BaseTariffViewHolder(BaseTariffBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            1 -> PassViewHolder(OptionBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            2 -> FooterViewHolder(RadioItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            else -> throw IllegalStateException("unsupported viewType: $viewType")
        }
    }

    override fun getItemCount() = items.size

    /**
     * Row for the NoUnlockFee entry. It is checked whenever no pass is selected, and when pressed
     * it reports through onBaseTariffPressed, the same callback the base tariff row uses.
     */
    inner class FooterViewHolder(private val binding: RadioItemBinding) : ViewHolder(binding.root) {

        private fun updateRadio(binding: RadioItemBinding) {
            // With passes A unselected and B selected this is false, so the row shows unchecked.
            // An empty list, or one with no passes at all, gives true.
            val nothingSelected = items.filterIsInstance<PassPresentationModel>().none { it.isSelected }
            if (nothingSelected) {
                binding.radioButton.isChecked = true
                binding.root.background = ResourcesCompat.getDrawable(
                    binding.root.resources,
                    PassDrawables.selectedBackground,
                    null
                )
            } else {
                binding.radioButton.isChecked = false
                binding.root.background = ResourcesCompat.getDrawable(
                    binding.root.resources,
                    PassDrawables.unselectedBackground,
                    null
                )
            }
        }

        /**
         * Listeners are replaced on every bind, so both timestamps restart at 0 for a reused row.
         * Root and radio button keep separate timestamps, so tapping one and then the other within
         * a second fires the callback twice.
         */
        private fun bindListeners(binding: RadioItemBinding) {
            // Clicks within a second of the last handled one are ignored.
            var lastRootClick = 0L
            binding.root.setOnClickListener {
                // Example: a click handled at 5000 ms stores that time. A tap at 5800 is dropped
                // because 800 is not over 1000, and one at 6001 goes through; a gap of exactly
                // 1000 is also dropped.
                if (SystemClock.elapsedRealtime() - lastRootClick > 1000L) {
                    lastRootClick = SystemClock.elapsedRealtime()
                    onBaseTariffPressed()
                }
            }
            var lastRadioClick = 0L
            binding.radioButton.setOnClickListener {
                if (SystemClock.elapsedRealtime() - lastRadioClick > 1000L) {
                    lastRadioClick = SystemClock.elapsedRealtime()
                    onBaseTariffPressed()
                }
            }
        }

        fun bind() {
            updateRadio(binding)
            bindListeners(binding)
        }
    }

    inner class PassViewHolder(private val binding: OptionBinding) : ViewHolder(binding.root) {

        private fun bindText(binding: OptionBinding, pass: PassPresentationModel) {
            binding.valueText.text = pass.name
            binding.helperText.text = pass.tripsInfo
            // Reaching the daily trip limit only changes this text colour. The row stays clickable
            // unless isEnabled is false.
            binding.helperText.setTextColor(
                binding.root.resources.getColor(
                    if (pass.maximumDailyTripsReached) {
                        PassColors.unavailable
                    } else {
                        PassColors.available
                    },
                    null
                )
            )
            val tariffDescription = pass.styledTariffDescription
            // With no styled description the line is hidden, so a reused row does not keep the
            // text of the pass it showed before.
            if (tariffDescription == null) {
                binding.tariffInfo.hide()
            } else {
                binding.tariffInfo.show()
                binding.tariffInfo.text = TariffTextFormatter.formatHighlighted(
                    tariffDescription,
                    binding.root.context.resources,
                    PassColors.accent
                )
            }
        }

        private fun bindExpiration(binding: OptionBinding, pass: PassPresentationModel) {
            // Exactly one of the two views is visible. Renewable passes show renewableText on a
            // label tinted with renewableColor; other passes show availabilityInfo.
            if (pass.isRenewable) {
                binding.expiration.hide()
                binding.renewsOnLabel.text = pass.renewableText
                binding.renewsOnLabel.backgroundTintList =
                    ColorStateList.valueOf(ResourcesCompat.getColor(binding.root.resources, pass.renewableColor, null))
                binding.renewsOnLabel.show()
            } else {
                binding.renewsOnLabel.hide()
                binding.expiration.text = pass.availabilityInfo
                binding.expiration.show()
            }
        }

        private fun bindEnabled(binding: OptionBinding, pass: PassPresentationModel) {
            // Disabled passes are drawn at half opacity, and both the row and its radio button are
            // disabled.
            binding.root.alpha = if (pass.isEnabled) {
                1f
            } else {
                0.5f
            }
            binding.root.isEnabled = pass.isEnabled
            binding.radioButton.isEnabled = pass.isEnabled
        }

        private fun bindSelection(binding: OptionBinding, pass: PassPresentationModel) {
            if (pass.isSelected) {
                binding.radioButton.isChecked = true
                binding.root.background = ResourcesCompat.getDrawable(
                    binding.root.resources,
                    PassDrawables.selectedBackground,
                    null
                )
            } else {
                binding.radioButton.isChecked = false
                binding.root.background = ResourcesCompat.getDrawable(
                    binding.root.resources,
                    PassDrawables.unselectedBackground,
                    null
                )
            }
        }

        private fun bindClickListeners(binding: OptionBinding, pass: PassPresentationModel) {
            // Listeners capture the pass given to this bind, so a click reports that model exactly
            // as it was when bound, including its isSelected value.
            if (pass.isEnabled) {
                // Clicks within a second of the last handled one are ignored.
                var lastRootClick = 0L
                binding.root.setOnClickListener {
                    if (SystemClock.elapsedRealtime() - lastRootClick > 1000L) {
                        lastRootClick = SystemClock.elapsedRealtime()
                        onPassPressed(pass)
                    }
                }
                var lastRadioClick = 0L
                binding.radioButton.setOnClickListener {
                    if (SystemClock.elapsedRealtime() - lastRadioClick > 1000L) {
                        lastRadioClick = SystemClock.elapsedRealtime()
                        onPassPressed(pass)
                    }
                }
            }
        }

        /**
         * bindEnabled runs last; disabling the root view stops a click on it from reaching its
         * listener for passes that are not enabled.
         */
        fun bind(pass: PassPresentationModel) {
            bindText(binding, pass)
            bindExpiration(binding, pass)
            bindSelection(binding, pass)
            bindClickListeners(binding, pass)
            bindEnabled(binding, pass)
        }
    }

    /**
     * Row for the base tariff. It shows the unlock fee line when there is one, the single-line
     * tariff summary and a detail button. Its radio button follows the same no-pass-selected rule
     * as the footer.
     */
    inner class BaseTariffViewHolder(private val binding: BaseTariffBinding) : ViewHolder(binding.root) {

        private fun updateRadio(binding: BaseTariffBinding) {
            val nothingSelected = items.filterIsInstance<PassPresentationModel>().none { it.isSelected }
            if (nothingSelected) {
                binding.radioButton.isChecked = true
                binding.root.background = ResourcesCompat.getDrawable(
                    binding.root.resources,
                    PassDrawables.selectedBackground,
                    null
                )
            } else {
                binding.radioButton.isChecked = false
                binding.root.background = ResourcesCompat.getDrawable(
                    binding.root.resources,
                    PassDrawables.unselectedBackground,
                    null
                )
            }
        }

        /**
         * Three separate throttles are used. The detail button passes the bound model to
         * onBaseTariffDetailPressed, while the row and its radio button call onBaseTariffPressed
         * with no argument.
         */
        private fun bindListeners(binding: BaseTariffBinding, baseTariff: BaseTariffPresentationModel) {
            // Clicks within a second of the last handled one are ignored.
            var lastRootClick = 0L
            binding.root.setOnClickListener {
                if (SystemClock.elapsedRealtime() - lastRootClick > 1000L) {
                    lastRootClick = SystemClock.elapsedRealtime()
                    onBaseTariffPressed()
                }
            }
            var lastRadioClick = 0L
            binding.radioButton.setOnClickListener {
                if (SystemClock.elapsedRealtime() - lastRadioClick > 1000L) {
                    lastRadioClick = SystemClock.elapsedRealtime()
                    onBaseTariffPressed()
                }
            }
            var lastDetailClick = 0L
            binding.tariffDetailButton.setOnClickListener {
                if (SystemClock.elapsedRealtime() - lastDetailClick > 1000L) {
                    lastDetailClick = SystemClock.elapsedRealtime()
                    onBaseTariffDetailPressed(baseTariff)
                }
            }
        }

        fun bind(baseTariff: BaseTariffPresentationModel) {
            if (baseTariff.hasUnlockFee) {
                // Builds the localized unlock description, a colon, then the fee value. When
                // hasUnlockFee is false the whole line is hidden instead.
                binding.unlockFee.text = "${binding.root.resources.getString(PassStrings.UNLOCK_ITEM_DESCRIPTION)}: ${baseTariff.unlockFee}"
                binding.unlockFee.show()
            } else {
                binding.unlockFee.hide()
            }
            binding.tariffSingleLine.text = baseTariff.tariffSingleLine
            updateRadio(binding)
            bindListeners(binding, baseTariff)
        }
    }

    companion object
}
