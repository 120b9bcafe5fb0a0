/*
 * Names the pass list colours, with state aliases over the base ones.
 */
package app.resources.first

import seat.code.galnotec.R

/** The colours of the passes lists (colour resources). */
object PassColors {
    val defaultText = R.color.pass_default_text
    val limitReachedText = R.color.pass_limit_reached_text
    val infoText = R.color.pass_info_text
    val defaultTag = R.color.pass_default_tag
    val scheduledTag = R.color.pass_scheduled_tag
    /**
     * These are aliases, not new colours: available, unavailable and accent reuse the default,
     * limit-reached and info text ids.
     */
    val available = defaultText
    val unavailable = limitReachedText
    val accent = infoText
}
