/*
 * A button whose foreground drawable follows one of three states, each mapped to a drawable
 * resource read from XML attributes. The initial CENTERING state is applied once the attributes
 * are read, and later state changes redraw only when the value actually differs.
 */
package seat.code.galnotec.core.view.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import coreui.R

class MultiStateButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatButton(context, attrs, defStyleAttr) {

    companion object {
        enum class ButtonState {
            CENTERING, NOT_CENTERING, DISABLED
        }
    }

    private var centeringRes: Int? = null
    private var notCenteringRes: Int? = null
    private var disabledRes: Int? = null

    /**
     * Assigning the current state again skips applyState, so repeated assignment does no drawable
     * lookup.
     */
    var state: ButtonState = ButtonState.CENTERING
        set(value) {
            if (field != value) {
                field = value
                applyState()
            }
        }

    init {
        // Without attrs all three resources stay null and no state ever sets a foreground.
        attrs?.apply {
            context.obtainStyledAttributes(this, R.styleable.MultiStateButton).apply {
                // A missing attribute yields id 0, which is kept as null so setAsDrawable skips it.
                centeringRes = getResourceId(R.styleable.MultiStateButton_centeringDrawable, 0).takeIf { it != 0 }
                notCenteringRes = getResourceId(R.styleable.MultiStateButton_notCenteringDrawable, 0).takeIf { it != 0 }
                disabledRes = getResourceId(R.styleable.MultiStateButton_disabledDrawable, 0).takeIf { it != 0 }
                // The typed array is recycled right after the three reads and must not be used
                // afterwards.
                recycle()
            }
        }

        applyState()
    }

    private fun applyState() {
        when (state) {
            ButtonState.CENTERING -> setAsDrawable(centeringRes)
            ButtonState.NOT_CENTERING -> setAsDrawable(notCenteringRes)
            ButtonState.DISABLED -> setAsDrawable(disabledRes)
        }
    }

    /**
     * A null id leaves the previous foreground in place, so switching to a state with no drawable
     * keeps the last state's image.
     */
    private fun setAsDrawable(id: Int?) {
        id?.let {
            foreground = ContextCompat.getDrawable(context, id)
        }
    }
}
