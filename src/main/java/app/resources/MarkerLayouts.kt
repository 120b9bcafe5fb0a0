/*
 * Resource ids for inflating a map text marker and finding its label view.
 */
package app.resources

import seat.code.galnotec.R

/** The layout of a text label drawn as a map marker (the walking time on a route). */
object MarkerLayouts {
    val marker: Int = R.layout.map_text_marker
}

/** The views inside [MarkerLayouts.marker]. */
object MarkerIds {
    val text: Int = R.id.map_marker_text
}
