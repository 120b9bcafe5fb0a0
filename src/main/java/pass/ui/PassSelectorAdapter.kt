/*
 * Shows a RecyclerView list with a summary header, one row per pass and a footer, and lets the
 * user select up to requiredPassesAmount passes. Row and checkbox clicks go through onPassClick,
 * which enforces the cap. An accepted toggle copies the list with one model flipped, replaces the
 * whole data set and reports the new count through onPassSelected. The header reads its count from
 * the same passes list, so every replacePasses call refreshes both the header and the rows.
 * Adapter positions are offset by one because the header comes first.
 */
package pass.ui

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.presentation.TariffPresentationModel.PassPresentationModel
import app.resources.first.PassColors
import app.resources.first.PassDrawables
import app.tariff.TariffTextFormatter
import app.ui.extensions.hide
import app.ui.extensions.show
import app.ui.screens.ItemPassBinding
import app.ui.screens.PassFooterBinding
import app.ui.screens.PassSummaryBinding

/**
 * requiredPassesAmount is both the selection cap and the target shown in the header.
 * onPassSelected receives the selected count after each toggle.
 */
class PassSelectorAdapter(
    private val requiredPassesAmount: Int,
    private val onPassSelected: (Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object

    /**
     * Selection state lives only in these models. Rows never change them in place;
     * togglePassSelection swaps in a rebuilt list.
     */
    private val passes: MutableList<PassPresentationModel> = mutableListOf()

    /**
     * A click goes through if the pass is already selected, so deselecting is always allowed, or
     * if fewer than the cap are selected. For example, with a cap of 2 and 2 selected, tapping a
     * third pass calls onLimitReached, or does nothing when it is null.
     */
    private fun onPassClick(pass: PassPresentationModel, onClick: () -> Unit, onLimitReached: (() -> Unit)? = null) {
        if (pass.isSelected || countSelected() < requiredPassesAmount) {
            onClick()
        } else {
            onLimitReached?.invoke()
        }
    }

    private fun getSelectedPasses(): List<PassPresentationModel> =
        passes.filter { it.isSelected }

    /**
     * Returns the ids of the selected passes in list order.
     */
    fun getSelectedPassNames(): List<String> =
        getSelectedPasses().map { it.id }

    /**
     * Refills the backing list and notifies a full change, so the header and every row rebind. The
     * caller's list object itself is not kept.
     */
    fun replacePasses(items: List<PassPresentationModel>) {
        passes.clear()
        passes.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Position 0 is the header, so the pass at position p is passes[p - 1]. With one pass,
     * position 1 binds passes[0].
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            SUMMARY_VIEW_TYPE -> (holder as SummaryViewHolder).bindSummary()
            PASS_VIEW_TYPE -> (holder as PassViewHolder).bind(passes[position - ONE])
            // The footer has nothing to bind; the branch only casts the holder.
            FOOTER_VIEW_TYPE -> (holder as FooterViewHolder)
            else -> error("unsupported passes viewholder: $holder")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        SUMMARY_VIEW_TYPE -> SummaryViewHolder(
            PassSummaryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
        PASS_VIEW_TYPE -> PassViewHolder(
            ItemPassBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
        FOOTER_VIEW_TYPE -> FooterViewHolder(
            PassFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
        else -> error("unsupported viewType: $viewType")
    }

    /**
     * Adds the header and footer rows: 3 passes give 5 items, and an empty list gives 2.
     */
    override fun getItemCount() = passes.size + ADDITIONAL_ITEMS

    /**
     * With 3 passes, position 0 is the summary, 4 is the footer and 1–3 are passes. With no
     * passes, position 1 becomes the footer.
     */
    override fun getItemViewType(position: Int): Int = when (position) {
        FIRST -> SUMMARY_VIEW_TYPE
        passes.size + ONE -> FOOTER_VIEW_TYPE
        else -> PASS_VIEW_TYPE
    }

    /**
     * Counts by filtering the whole list on each call.
     */
    private fun countSelected(): Int = getSelectedPasses().size

    inner class SummaryViewHolder(
        private val binding: PassSummaryBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("SetTextI18n")
        fun bindSummary() {
            // With 1 of 3 selected the header shows "1/3" on the not-reached background. The
            // background switches only when the counts are exactly equal.
            val selected = countSelected()
            val required = requiredPassesAmount

            binding.passesCounter.text = "$selected/$required"

            val backgroundRes = if (selected == required) {
                PassDrawables.footerRequiredReached
            } else {
                PassDrawables.footerRequiredNotReached
            }

            binding.passesCounter.background =
                ResourcesCompat.getDrawable(binding.root.resources, backgroundRes, null)
        }
    }

    inner class PassViewHolder(private val binding: ItemPassBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The enabled state is applied last. A disabled row gets no new listeners in
         * bindClickListeners.
         */
        fun bind(pass: PassPresentationModel) {
            bindDetails(binding, pass)
            bindExpiration(binding, pass)
            bindCheckBox(binding, pass)
            bindClickListeners(binding, pass)
            bindEnabledState(binding, pass)
        }

        /**
         * A renewable pass shows a tinted renews-on label in place of the expiration text. The
         * other view is always hidden, so a recycled row never shows both.
         */
        private fun bindExpiration(binding: ItemPassBinding, pass: PassPresentationModel) {
            if (pass.isRenewable) {
                binding.expiration.hide()
                binding.renewsOnLabel.text = pass.renewableText
                binding.renewsOnLabel.backgroundTintList = ColorStateList.valueOf(
                    ResourcesCompat.getColor(binding.root.resources, pass.renewableColor, null)
                )
                binding.renewsOnLabel.show()
            } else {
                binding.renewsOnLabel.hide()
                binding.expiration.text = pass.availabilityInfo
                binding.expiration.show()
            }
        }

        private fun bindEnabledState(binding: ItemPassBinding, pass: PassPresentationModel) {
            // Disabled rows are drawn at half opacity, and both the row and its checkbox are
            // disabled.
            binding.root.alpha = if (pass.isEnabled) ENABLED_ALPHA else DISABLED_ALPHA
            binding.root.isEnabled = pass.isEnabled
            binding.checkBox.isEnabled = pass.isEnabled
        }

        private fun bindCheckBox(binding: ItemPassBinding, pass: PassPresentationModel) {
            // Both the check state and the background are set on each branch, so a recycled row
            // never keeps the previous pass's look.
            if (pass.isSelected) {
                binding.checkBox.isChecked = true
                binding.root.background = ResourcesCompat.getDrawable(
                    binding.root.resources,
                    PassDrawables.passSelectedBackground,
                    null
                )
            } else {
                binding.checkBox.isChecked = false
                binding.root.background = ResourcesCompat.getDrawable(
                    binding.root.resources,
                    PassDrawables.passUnselectedBackground,
                    null
                )
            }
        }

        private fun bindDetails(binding: ItemPassBinding, pass: PassPresentationModel) {
            binding.passName.text = pass.name

            binding.tripsInfo.text = pass.tripsInfo
            // The trips text uses the limit color once the daily maximum of trips is reached.
            binding.tripsInfo.setTextColor(binding.root.resources.getColor(
                if (pass.maximumDailyTripsReached) PassColors.limitReachedText
                else PassColors.defaultText,
                null
            ))

            // The tariff line is hidden without a styled description. Otherwise it is formatted
            // with highlighted parts in the info color.
            if (pass.styledTariffDescription == null) {
                binding.tariffInfo.hide()
            } else {
                binding.tariffInfo.show()
                binding.tariffInfo.text = TariffTextFormatter.formatHighlighted(
                    pass.styledTariffDescription,
                    binding.root.context.resources,
                    PassColors.infoText
                )
            }
        }

        private fun bindClickListeners(binding: ItemPassBinding, pass: PassPresentationModel) {
            // The timestamps are local to this bind. An accepted toggle rebinds every row, which
            // creates fresh timestamps at 0.
            if (pass.isEnabled) {
                // Ignore repeated clicks within one second.
                var lastClickTime = 0L
                binding.root.setOnClickListener {
                    val now = SystemClock.elapsedRealtime()
                    // Clicks at 5000 ms and then 5800 ms differ by 800, which is not over 1000, so
                    // the second click is dropped.
                    if (now - lastClickTime > 1000) {
                        lastClickTime = SystemClock.elapsedRealtime()
                        onPassClick(pass, onClick = {
                            togglePassSelection(pass)
                        })
                    }
                }
                // The checkbox has its own throttle timestamp, separate from the row's.
                var lastCheckBoxClickTime = 0L
                binding.checkBox.setOnClickListener {
                    val now = SystemClock.elapsedRealtime()
                    if (now - lastCheckBoxClickTime > 1000) {
                        lastCheckBoxClickTime = SystemClock.elapsedRealtime()
                        // The checkbox has already flipped itself when the cap is hit. The full
                        // rebind redraws it from the unchanged model and clears the stray check.
                        onPassClick(
                            pass,
                            onClick = { togglePassSelection(pass) },
                            onLimitReached = { notifyDataSetChanged() })
                    } else {
                        // A throttled tap has still flipped the box, so flipping it back keeps it
                        // matching the model.
                        binding.checkBox.isChecked = !binding.checkBox.isChecked
                    }
                }
            }
        }

        /**
         * Only the model with the matching id is copied with its selection flipped, and the whole
         * list is then replaced. The callback gets the count after the change, for example 2 after
         * selecting a second pass.
         */
        private fun togglePassSelection(pass: PassPresentationModel) {
            val updatedPasses = passes.map {
                if (it.id == pass.id) {
                    it.copy(isSelected = !pass.isSelected)
                } else {
                    it
                }
            }
            replacePasses(updatedPasses)
            onPassSelected(
                countSelected()
            )
        }
    }

    /**
     * The footer is a static inflated layout with no binding.
     */
    inner class FooterViewHolder(binding: PassFooterBinding) : RecyclerView.ViewHolder(binding.root)
}

private const val DISABLED_ALPHA = 0.5F
private const val ENABLED_ALPHA = 1F
/**
 * FIRST is the header position, ONE is the header offset into passes, and ADDITIONAL_ITEMS counts
 * the header and footer rows.
 */
private const val FIRST = 0
private const val ONE = 1
private const val ADDITIONAL_ITEMS = 2
/**
 * These codes must stay distinct, because getItemViewType, onCreateViewHolder and onBindViewHolder
 * all switch on them.
 */
private const val SUMMARY_VIEW_TYPE = 0
private const val PASS_VIEW_TYPE = 1
private const val FOOTER_VIEW_TYPE = 2
