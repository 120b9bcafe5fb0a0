/*
 * Array adapter for country codes that treats position 0 as a placeholder: drawn in the
 * placeholder color and not selectable. Drop-down rows show name and code; the closed view shows
 * only the code.
 */
package signup2

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import app.country.CountryCode
import databinding.DropDownItemBinding
import databinding.ItemBinding
import signup.R

public class CountryCodeAdapter(
	context: Context,
	countryCodes: List<CountryCode>
) : ArrayAdapter<CountryCode>(context, R.layout.country_code_item, countryCodes)
{
	override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
		DropDownItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply {
			// Row 0 uses the placeholder color for both texts; every other row the regular color.
			when (position == 0)
			{
				true -> R.color.country_code_placeholder
				false -> R.color.country_code_regular
			}.let { ContextCompat.getColor(context, it) }.also {
				name.setTextColor(it)
				code.setTextColor(it)
			}
			// If getItem returns null, the texts stay as inflated.
			getItem(position)?.let {
				name.text = it.countryName
				code.text = it.code
			}
		}.root

	/**
	 * The lint suppression covers inflating a new binding on every call rather than reusing
	 * convertView.
	 */
	@SuppressLint("ViewHolder")
	override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
		ItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply {
			getItem(position)?.let {
				code.text = it.code
			}
			// Only row 0 is recolored; other rows keep the layout's own color.
			if (position == 0)
				code.setTextColor(ContextCompat.getColor(context, R.color.country_code_placeholder))
		}.root

	// The first entry cannot be selected
	override fun isEnabled(position: Int): Boolean = position != 0

	companion object
}
