/*
 * Gives the QR trip screen its inflated root as a ViewBinding.
 */
package app.selvetix.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import seat.code.galnotec.R

/** The QR start screen's layout (R.layout.fragment_qr_scan_trip), which binds no views. */
class FragmentQrScanTripBinding private constructor(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentQrScanTripBinding {
            // Inflates the layout detached, so root is the layout's own view and not the parent.
            // It is added by hand only when asked, and a null parent attaches nothing.
            val root = inflater.inflate(R.layout.fragment_qr_scan_trip, parent, false)
            if (attachToParent) parent?.addView(root)
            // The only way to build one; there is no bind for an existing view.
            return FragmentQrScanTripBinding(root)
        }
    }
}
