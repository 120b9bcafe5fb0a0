/*
 * Names the pass backgrounds and the footer states as drawable resource ids.
 */
package app.resources.first

import seat.code.galnotec.R

/** The backgrounds of the passes lists (drawable resources). */
object PassDrawables {
    val passSelectedBackground = R.drawable.pass_selected
    val passUnselectedBackground = R.drawable.pass_unselected
    val footerRequiredReached = R.drawable.pass_required_reached
    val footerRequiredNotReached = R.drawable.pass_required_not_reached
    /**
     * Short aliases that hold the same ids as the pass-prefixed selected and unselected
     * backgrounds.
     */
    val selectedBackground = passSelectedBackground
    val unselectedBackground = passUnselectedBackground
}
