/*
 * A vertical LinearLayout that creates its four TextViews in code and adds them in the order
 * origin name, origin address, destination name, destination address.
 */
package app.alvalin.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/** A ride's pick-up and drop-off stops, each a name over an address (the ride-hailing sheets). */
class TripAddressesView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val originName = TextView(context)
    val originAddress = TextView(context)
    val destinationName = TextView(context)
    val destinationAddress = TextView(context)

    init {
        orientation = VERTICAL
        // The list order sets the on-screen order from top to bottom, so changing the list
        // reorders the stops.
        listOf(originName, originAddress, destinationName, destinationAddress).forEach(::addView)
    }

    /**
     * The setters only replace text; the TextViews are also public, so callers can style them
     * directly.
     */
    fun setOriginName(name: String) { originName.text = name }
    fun setOriginAddress(address: String) { originAddress.text = address }
    fun setDestinationName(name: String) { destinationName.text = name }
    fun setDestinationAddress(address: String) { destinationAddress.text = address }
}
