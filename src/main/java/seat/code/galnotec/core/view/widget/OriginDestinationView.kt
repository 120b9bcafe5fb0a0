/*
 * A layout that inflates its own origin and destination rows and exposes four string properties,
 * each of which writes straight to its text view when assigned.
 */
package seat.code.galnotec.core.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.OriginDestinationBinding

class OriginDestinationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Attach is true, so the inflated views become children of this layout.
     */
    private val binding = OriginDestinationBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The empty default is never pushed to the text view; it shows its layout text until the
     * setter runs.
     */
    var originName: String = ""
        set(value) {
            binding.originNameText.text = value
            field = value
        }

    var originAddress: String = ""
        set(value) {
            binding.originAddressText.text = value
            field = value
        }

    var destinationName: String = ""
        set(value) {
            binding.destinationNameText.text = value
            field = value
        }

    var destinationAddress: String = ""
        set(value) {
            binding.destinationAddressText.text = value
            field = value
        }
}
