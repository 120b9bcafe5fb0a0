/*
 * Shows contact methods as a RecyclerView list. ListAdapter diffs each list passed to setData with
 * ItemDiffCallback, and onCreateViewHolder inflates one row per holder. On bind, the holder picks
 * label, icon and click callback by the contact's subtype: phone rows pass the phone string to
 * phoneItemClicked and form rows pass the form URL to formItemClicked.
 */
package itemlist

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import contact.ContactMethod
import itemlist.databinding.ItemBinding
import app.resource.feature.ImageIds
import app.resource.feature.StringIds

internal class ItemAdapter(
    private val phoneItemClicked: (String) -> Unit,
    private val formItemClicked: (String) -> Unit,
) : ListAdapter<ContactMethod, ItemAdapter.ItemViewHolder>(ItemDiffCallback()) {

    inner class ItemViewHolder(private val binding: ItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            val itemLayoutBinding = binding
            // getItem reads the list most recently submitted, so a recycled row shows the current
            // item at this position.
            when (val contact = getItem(position)) {
                is ContactMethod.ContactPhone -> {
                    bindView(
                        binding = itemLayoutBinding,
                        textRes = StringIds.stringSecond,
                        iconRes = ImageIds.drawableSecond,
                        onClick = { phoneItemClicked(contact.phone) }
                    )
                }

                is ContactMethod.ContactForm -> {
                    bindView(
                        binding = itemLayoutBinding,
                        textRes = StringIds.stringFirst,
                        iconRes = ImageIds.drawableFirst,
                        onClick = { formItemClicked(contact.formUrl) }
                    )
                }
            }
        }

        private fun bindView(
            binding: ItemBinding,
            @StringRes textRes: Int,
            @DrawableRes iconRes: Int,
            onClick: () -> Unit,
        ) {
            binding.icon.setImageResource(iconRes)
            binding.label.text = itemView.context.getString(textRes)
            // Ignores clicks that come within one second of the last handled one
            binding.root.setOnClickListener(object : View.OnClickListener {
                // Each bind creates a new listener, so rebinding a recycled row resets this
                // timestamp; starting at 0 lets the first tap through once more than a second has
                // passed since boot.
                private var lastClickTime: Long = 0

                override fun onClick(view: View) {
                    // Example: a tap at 5000 ms is handled and stored; a tap at 5800 ms differs by
                    // 800 and is dropped; a tap at 6001 ms passes.
                    if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {
                        lastClickTime = SystemClock.elapsedRealtime()
                        onClick()
                    }
                }
            })
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; parent only supplies
        // layout params.
        val binding =
            ItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(position)
    }

    fun setData(data: List<ContactMethod>) {
        // ListAdapter ignores a list that is the same instance as the current one, so a changed
        // list must be a new object.
        submitList(data)
    }

    class ItemDiffCallback : DiffUtil.ItemCallback<ContactMethod>() {
        /**
         * Identity is the id, so an item whose id is kept but whose fields change is rebound in
         * place rather than removed and inserted.
         */
        override fun areItemsTheSame(
            oldItem: ContactMethod,
            newItem: ContactMethod
        ): Boolean =
            oldItem.id == newItem.id

        /**
         * Uses ContactMethod's equals; when it returns false for items with equal ids, that row is
         * rebound.
         */
        override fun areContentsTheSame(
            oldItem: ContactMethod,
            newItem: ContactMethod
        ): Boolean =
            oldItem == newItem
    }
}
