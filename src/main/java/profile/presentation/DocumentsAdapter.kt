/*
 * Renders a list of profile document configurations as rows. Each row has a title, a leading icon
 * chosen by document type, a status subtitle with a trailing icon, and an action button whose icon
 * and enabled state depend on status and editability. ListAdapter compares submitted lists with
 * DocumentDiffCallback. For each row, onBindViewHolder first attaches a debounced click listener
 * to the action button, then calls the holder's bind, which reads the item at the position and
 * fills the label, leading icon, status and action button in turn. A click passes the item's type,
 * and whether its status is anything other than NOT_UPLOADED, to the callback given at
 * construction.
 */
package profile.presentation

import android.os.SystemClock
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import seat.code.galnotec.R
import app.ui.extensions.hide
import app.ui.extensions.show
import app.viewbinding.ImageItemBinding
import profile.DocumentStatus
import profile.DocumentType
import profile.ProfileDocumentConfiguration

/**
 * onItemClicked receives the clicked row's type and a flag that is false only for NOT_UPLOADED, so
 * an UNKNOWN status is reported as already set.
 */
class DocumentsAdapter(
    private val onItemClicked: (type: DocumentType, isDocumentAlreadySet: Boolean) -> Unit
) : ListAdapter<ProfileDocumentConfiguration, DocumentsAdapter.DocumentViewHolder>(
    DocumentDiffCallback()
) {
    /**
     * Inner so that bind can call the adapter's getItem; binding is public because
     * onBindViewHolder reaches the action button through it.
     */
    inner class DocumentViewHolder(val binding: ImageItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Branches are tried in order, so editable only matters for VERIFIED and
         * PENDING_VERIFICATION. For example, VERIFIED with editable false falls through to the
         * second branch and hides the button, while PENDING_VERIFICATION with editable true shows
         * the edit icon disabled. NOT_UPLOADED and UNKNOWN show an enabled upload icon whatever
         * editable is.
         */
        private fun bindVerificationIcon(
            binding: ImageItemBinding,
            status: DocumentStatus,
            editable: Boolean
        ) {
            when {
                editable && status == DocumentStatus.VERIFIED -> with(binding.actionButton) {
                    setImageResource(R.drawable.ic_edit)
                    isEnabled = true
                    show()
                }

                // The hiding branches leave isEnabled as the recycled view last had it; this only
                // matters once the button is shown again, and each branch that shows it sets
                // isEnabled itself.
                status == DocumentStatus.VERIFIED -> with(binding.actionButton) {
                    setImageResource(R.drawable.ic_edit)
                    hide()
                }


                editable && status == DocumentStatus.PENDING_VERIFICATION -> with(binding.actionButton) {
                    setImageResource(R.drawable.ic_edit)
                    isEnabled = false
                    show()
                }

                status == DocumentStatus.PENDING_VERIFICATION -> with(binding.actionButton) {
                    setImageResource(R.drawable.ic_edit)
                    hide()
                }

                status == DocumentStatus.NOT_UPLOADED || status == DocumentStatus.UNKNOWN -> with(binding.actionButton) {
                    isEnabled = true
                    setImageResource(R.drawable.ic_upload)
                    show()
                }
            }
        }

        /**
         * Every status decides the visibility of both the subtitle and the trailing image, so a
         * recycled row does not keep the previous document's status views visible.
         */
        private fun bindDocumentStatus(binding: ImageItemBinding, status: DocumentStatus) {
            when (status) {
                DocumentStatus.VERIFIED -> with(binding) {
                    subtitleView.text = binding.root.resources.getString(R.string.profile_document_verified)
                    subtitleView.show()
                    trailingImage.setImageResource(R.drawable.ic_document_verified)
                    trailingImage.show()
                }

                DocumentStatus.PENDING_VERIFICATION -> with(binding) {
                    subtitleView.text = binding.root.resources.getString(R.string.profile_document_pending)
                    subtitleView.show()
                    trailingImage.show()
                    trailingImage.setImageResource(R.drawable.ic_document_pending)
                }

                DocumentStatus.UNKNOWN, DocumentStatus.NOT_UPLOADED -> with(binding) {
                    subtitleView.hide()
                    trailingImage.hide()
                }
            }
        }

        /**
         * The name resource is chosen by type, with UNKNOWN reusing the ID card name. For an
         * optional document the title becomes the resolved name, one space, then the
         * optional_field_suffix string.
         */
        private fun bindDocumentLabel(
            binding: ImageItemBinding,
            document: ProfileDocumentConfiguration
        ) {
            val documentNameRes = when (document.type) {
                DocumentType.ID_CARD -> {
                    R.string.profile_document_id_card
                }

                DocumentType.DRIVING_LICENSE -> {
                    R.string.profile_document_driving_license
                }

                DocumentType.SELF_PORTRAIT -> {
                    R.string.profile_document_self_portrait
                }

                DocumentType.SIGNED_LETTER -> {
                    R.string.profile_document_signed_letter
                }

                DocumentType.UNKNOWN -> R.string.profile_document_id_card
            }

            binding.titleView.text =
                if (document.optional) {
                    appendOptionalSuffix(
                        binding.root.resources.getString(
                            documentNameRes
                        )
                    )
                } else {
                    binding.root.resources.getString(
                        documentNameRes
                    )
                }
        }

        /**
         * Reads resources through the holder's own binding property rather than a parameter; the
         * result is a StringBuilder holding plain text.
         */
        private fun appendOptionalSuffix(fieldName: CharSequence) = StringBuilder().append(fieldName)
            .append(" ")
            .append(
                SpannableStringBuilder.valueOf(
                    binding.root.resources.getString(
                        R.string.optional_field_suffix
                    )
                )
            )

        /**
         * getItem is read directly at position, so the adapter's current list must contain it. ID
         * card and driving license share one leading drawable.
         */
        fun bind(position: Int) {
            // Copies the property into a local so that the helpers below receive it as an
            // argument.
            val binding = binding
            val document = getItem(position)
            bindDocumentLabel(binding, document)
            binding.leadingImage.setImageResource(
                when (document.type) {
                    DocumentType.ID_CARD -> {
                        R.drawable.ic_document_card
                    }

                    DocumentType.DRIVING_LICENSE -> {
                        R.drawable.ic_document_card
                    }

                    DocumentType.SELF_PORTRAIT -> {
                        R.drawable.ic_self_portrait
                    }

                    DocumentType.SIGNED_LETTER -> {
                        R.drawable.ic_signed_letter
                    }

                    DocumentType.UNKNOWN -> {
                        R.drawable.ic_document_generic
                    }
                }
            )

            bindDocumentStatus(binding, document.status)
            bindVerificationIcon(binding, document.status, document.editable)
        }
    }

    /**
     * A new listener and click timer are created on each bind, so the debounce state does not
     * survive rebinding. The item is read at the holder's current position when the click happens.
     */
    override fun onBindViewHolder(holder: DocumentViewHolder, position: Int) {
        // Because lastClickTime starts at 0 and elapsedRealtime counts milliseconds since boot,
        // the first click after each bind passes the check.
        with(holder.binding.actionButton) {
            var lastClickTime = 0L
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Example: a click at 5,000 ms sets lastClickTime to 5,000; a click at 5,800
                    // gives 800, which is not above 1000, so it is dropped and the time stays
                    // 5,000; a click at 6,001 passes.
                    val currentTime = SystemClock.elapsedRealtime()
                    // ignore repeated clicks within one second
                    if (currentTime - lastClickTime > 1000L) {
                        lastClickTime = SystemClock.elapsedRealtime()
                        // adapterPosition is NO_POSITION while the holder has no valid adapter
                        // position, such as after its item was removed; clicks in that state are
                        // ignored.
                        val currentPosition = holder.adapterPosition
                        if (currentPosition != RecyclerView.NO_POSITION) with(getItem(currentPosition)) {
                            onItemClicked(type, status != DocumentStatus.NOT_UPLOADED)
                        }
                    }
                }
            })
        }
        holder.bind(position)
    }

    /**
     * Inflates with attachToParent false, leaving attachment of the row to RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentViewHolder =
        DocumentViewHolder(ImageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    class DocumentDiffCallback : DiffUtil.ItemCallback<ProfileDocumentConfiguration>() {
        override fun areItemsTheSame(
            oldItem: ProfileDocumentConfiguration,
            newItem: ProfileDocumentConfiguration
        ) = oldItem == newItem

        override fun areContentsTheSame(
            oldItem: ProfileDocumentConfiguration,
            newItem: ProfileDocumentConfiguration
        ) = oldItem.type == newItem.type
    }
}
