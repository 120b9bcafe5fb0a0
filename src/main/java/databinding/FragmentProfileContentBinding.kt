/*
 * Binds fragment_profile_content and groups its views into per-section holders for status,
 * personal data, invoicing, card and documents, with the separator and the delete button at the
 * top level. inflate creates the tree unattached, adds it to a non-null parent only when asked,
 * and hands it to bind. bind looks up every view, section roots included, directly under the
 * layout's root. The holders therefore only group references and do not limit where a lookup
 * searches.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * The views of the profile layout (R.layout.fragment_profile_content) that ProfileContentFragment
 * binds, grouped by the section that holds them.
 */
class FragmentProfileContentBinding private constructor(
    private val rootView: View,
    val profileStatus: Section,
    val profileContentPersonal: Personal,
    val profileInvoicingSeparator: View,
    val profileContentInvoicing: Invoicing,
    val profileContentCard: Card,
    val profileContentDocuments: Documents,
    val profileDeleteButton: Button,
) : ViewBinding {

    override fun getRoot(): View = rootView

    /**
     * Holds only the status section's root; none of its children are bound.
     */
    class Section(val root: View)

    /**
     * root is the personal section's container; the five views after it are found under the layout
     * root, not inside this container.
     */
    class Personal(
        val root: View,
        val profilePersonalEmail: TextView,
        val profilePersonalPhone: TextView,
        val profilePersonalBirthdateTitle: TextView,
        val profilePersonalBirthdate: TextView,
        val profileEditPersonalData: Button,
    )

    /**
     * The separator shown with invoicing sits at the top level as profileInvoicingSeparator,
     * outside this holder.
     */
    class Invoicing(
        val root: View,
        val profileInvoicingTitle: TextView,
        val profileInvoicingStreet: TextView,
        val profileInvoicingFlat: TextView,
        val profileInvoicingPostalCode: TextView,
        val profileInvoicingCity: TextView,
        val profileEditAddress: Button,
    )

    class Card(val root: View, val profileCardTitle: TextView, val profileCard: TextView, val profileEditCard: Button)

    /**
     * The list is only bound; no adapter or layout manager is set here.
     */
    class Documents(val root: View, val profileDocumentsList: RecyclerView)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentProfileContentBinding {
            val root = inflater.inflate(R.layout.fragment_profile_content, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Arguments follow the constructor's order. Swapping two of the same type, such as the
         * email and phone texts, would still compile but would bind the wrong views.
         */
        fun bind(root: View) = FragmentProfileContentBinding(
            root,
            Section(root.findViewById(R.id.profile_status)),
            Personal(
                root.findViewById(R.id.profile_content_personal),
                root.findViewById(R.id.profile_personal_email),
                root.findViewById(R.id.profile_personal_phone),
                root.findViewById(R.id.profile_personal_birthdate_title),
                root.findViewById(R.id.profile_personal_birthdate),
                root.findViewById(R.id.profile_edit_personal_data),
            ),
            root.findViewById(R.id.profile_invoicing_separator),
            Invoicing(
                root.findViewById(R.id.profile_content_invoicing),
                root.findViewById(R.id.profile_invoicing_title),
                root.findViewById(R.id.profile_invoicing_street),
                root.findViewById(R.id.profile_invoicing_flat),
                root.findViewById(R.id.profile_invoicing_postal_code),
                root.findViewById(R.id.profile_invoicing_city),
                root.findViewById(R.id.profile_edit_address),
            ),
            Card(
                root.findViewById(R.id.profile_content_card),
                root.findViewById(R.id.profile_card_title),
                root.findViewById(R.id.profile_card),
                root.findViewById(R.id.profile_edit_card),
            ),
            Documents(root.findViewById(R.id.profile_content_documents), root.findViewById(R.id.profile_documents_list)),
            root.findViewById(R.id.profile_delete_button),
        )
    }
}
