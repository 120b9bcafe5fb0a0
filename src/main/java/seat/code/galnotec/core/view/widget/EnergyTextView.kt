/*
 * A text view with a leading icon that shows either a range with its unit or a percentage, and
 * hides itself when neither value is known. Callers push all three values through update, which
 * stores them and redraws.
 */
package seat.code.galnotec.core.view.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import coreui.R
import app.ui.extensions.hide
import app.ui.extensions.show

class EnergyTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * A negative value means unknown, and range wins over percent, so range 120 with percent 80
     * shows 120 followed by the range unit.
     */
    private var range: Int = -1
    private var percent: Int = -1
    private var iconRes: Int = R.drawable.ic_energy

    /**
     * With both values at -1 the view starts hidden.
     */
    init {
        refresh()
    }

    private fun refresh() {
        if (range >= 0) {
            val unit = resources.getString(R.string.detail_sheet_range_unit)
            show()
            text = "$range $unit"
        } else if (percent >= 0) {
            show()
            text = "$percent%"
        } else {
            hide()
        }

        // The icon is set even when the view is hidden.
        setCompoundDrawablesWithIntrinsicBounds(
            /* left = */ ResourcesCompat.getDrawable(resources, iconRes, null),
            /* top = */null,
            /* right = */null,
            /* bottom = */null
        )
    }

    fun update(range: Int, percent: Int, iconRes: Int = R.drawable.ic_energy) {
        this.range = range
        this.percent = percent
        this.iconRes = iconRes
        refresh()
    }
}
