/*
 * Typed handles to the personal data form: name, surname, birth date, street, floor, postal code
 * and city, plus the save button. inflate creates the layout and hands its root to bind, which can
 * also wrap a view inflated elsewhere, such as a fragment's own view.
 */
package app.binding.form

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputLayout
import seat.code.galnotec.R

/**
 * The views of the personal data form (R.layout.fragment_2) that CreateProfileFragment2 binds.
 */
class CreateProfileFormBinding private constructor(
    private val rootView: ScrollView,
    val nameLayout: TextInputLayout,
    val nameView: EditText,
    val surnameLayout: TextInputLayout,
    val surnameView: EditText,
    val birthDateLayout: View,
    val labelText: TextView,
    val selectBirthDateView: TextView,
    val birthDateErrorView: TextView,
    val streetLayout: TextInputLayout,
    val streetView: EditText,
    val floorLayout: TextInputLayout,
    val floorView: EditText,
    val postalCodeLayout: TextInputLayout,
    val postalCodeView: EditText,
    val cityLayout: TextInputLayout,
    val cityView: EditText,
    val save: Button,
) : ViewBinding {

    override fun getRoot(): ScrollView = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CreateProfileFormBinding {
            // Inflated detached so the layout root is returned, then added to parent only when
            // asked and parent is non-null.
            val root = inflater.inflate(R.layout.fragment_2, parent, false)
            if (attachToParent) parent?.addView(root)
            // Both paths share bind, so the id lookups live in one place.
            return bind(root)
        }

        /**
         * The root must be a ScrollView; ids are looked up only beneath it and the results are not
         * checked, so an id missing from the layout is not caught here.
         */
        fun bind(root: View): CreateProfileFormBinding = CreateProfileFormBinding(
            root as ScrollView,
            root.findViewById(R.id.name_layout),
            root.findViewById(R.id.name_view),
            root.findViewById(R.id.surname_layout),
            root.findViewById(R.id.surname_view),
            root.findViewById(R.id.birth_date_layout),
            root.findViewById(R.id.birth_date_label),
            root.findViewById(R.id.select_birth_date_view),
            root.findViewById(R.id.birth_date_error_view),
            root.findViewById(R.id.street_layout),
            root.findViewById(R.id.street_view),
            root.findViewById(R.id.floor_layout),
            root.findViewById(R.id.floor_view),
            root.findViewById(R.id.postal_code_layout),
            root.findViewById(R.id.postal_code_view),
            root.findViewById(R.id.city_layout),
            root.findViewById(R.id.city_view),
            root.findViewById(R.id.save),
        )
    }
}
