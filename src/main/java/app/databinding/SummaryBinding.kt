package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import seat.code.galnotec.R

/**
 * The motorcycle's and the bicycle's countdown (R.layout.bicycle_reservation_countdown): the menu
 * button, and the status and time left over the map; the time is countdownText to the one and
 * remainingTimeText to the other.
 */
class SummaryBinding private constructor(
    private val root: View,
    val mapMenuButton: View,
    val countdownContainer: View,
    val statusText: TextView,
    val countdownText: TextView,
) : ViewBinding {
    val remainingTimeText: TextView get() = countdownText

    override fun getRoot(): View = root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SummaryBinding {
            val root = inflater.inflate(R.layout.bicycle_reservation_countdown, parent, false)
            if (attachToParent) parent?.addView(root)
            return SummaryBinding(
                root, root.findViewById(R.id.map_menu_button), root.findViewById(R.id.countdown_container),
                root.findViewById(R.id.status_text), root.findViewById(R.id.countdown_text)
            )
        }
    }
}
