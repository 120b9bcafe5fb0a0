package app.map

import android.os.Bundle
import android.view.View
import app.base.BaseLayoutFragment
import beldelin.map.view.BeldeLinMapFragment
import beldelin.map.view.MapAction
import seat.code.galnotec.R

/**
 * The map area of the main screen: it hosts the map and the sheet shown over it, and passes menu
 * taps back through the callback given to create.
 */
class MainMapFragment : BaseLayoutFragment(R.layout.fragment_main_map) {

    private var onMenuButtonClicked: (() -> Unit)? = null

    /** The hosted map, once the view is created. */
    val mapFragment: BeldeLinMapFragment?
        get() = if (isAdded) childFragmentManager.findFragmentById(R.id.main_map_container) as? BeldeLinMapFragment else null

    override fun initViews(savedInstanceState: Bundle?) {
        requireView().findViewById<View>(R.id.main_map_menu_button).setOnClickListener {
            onMenuButtonClicked?.invoke()
        }
        // On a restore the map fragment comes back by itself, without the action listener of a
        // fresh one.
        if (childFragmentManager.findFragmentById(R.id.main_map_container) == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.main_map_container, BeldeLinMapFragment.newInstance(::onMapAction))
                .commitNow()
        }
    }

    // A map gesture closes the sheet shown over the map.
    private fun onMapAction(action: MapAction) {
        when (action) {
            MapAction.Back -> closeSheet()
        }
    }

    private fun closeSheet() {
        if (!isAdded) return
        childFragmentManager.findFragmentById(R.id.main_map_sheet_container)?.let { sheet ->
            childFragmentManager.beginTransaction().remove(sheet).commit()
        }
    }

    companion object {
        fun create(onMenuButtonClicked: () -> Unit): MainMapFragment {
            // The callback lives only in this field, not in arguments, so a fragment recreated by
            // the system has none and menu taps do nothing.
            return MainMapFragment().apply { this.onMenuButtonClicked = onMenuButtonClicked }
        }
    }
}
