/*
 * Shows menu items as rows of label and optional image, and sends each tapped row to one of two
 * callbacks given at construction. setItems replaces the whole list and redraws; each ViewHolder
 * reads its item by position when bound. Internal links navigate directly, while external ones go
 * to a dialog callback titled with the label.
 */
package app.links

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ImageTextBinding
import menu.LinkType
import menu.MenuItem

class LinkAdapter(
        private val navigateToInternalLink: (url: String) -> Unit,
        private val showExternalLinkDialog: (title: String, url: String) -> Unit) :
        RecyclerView.Adapter<LinkAdapter.ViewHolder>() {

    /**
     * Owned copy of the data, so later changes to the caller's list do not show until setItems
     * runs again.
     */
    private val items = mutableListOf<MenuItem>()

    fun setItems(data: List<MenuItem>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ImageTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ViewHolder(private val binding: ImageTextBinding) :
            RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            val item = items[position]
            binding.text.text = item.label

            // The image appears only on external-link rows, marking those that open the dialog.
            binding.image.visibility = if (item.linkType == LinkType.EXTERNAL_LINK) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // Ignores clicks that come within a second of the last handled one
            var lastClickTime = 0L
            // lastClickTime lives in this bind call, so a rebound row starts from zero and accepts
            // its next tap at once.
            binding.root.setOnClickListener {
                if (SystemClock.elapsedRealtime() - lastClickTime > 1000L) {
                    lastClickTime = SystemClock.elapsedRealtime()
                    // Link types other than these two do nothing on tap.
                    when (item.linkType) {
                        LinkType.INTERNAL_LINK -> navigateToInternalLink(item.url)
                        LinkType.EXTERNAL_LINK -> showExternalLinkDialog(item.label, item.url)
                        else -> {}
                    }
                }
            }
        }
    }
}
