/*
 * Holds the unlock fee text id for a passes list row.
 */
package app.resources.first

import seat.code.galnotec.R

/** The texts of the passes section's rows (string resources). */
object PassStrings {
    val UNLOCK_ITEM_DESCRIPTION = R.string.unlock_fee
}
