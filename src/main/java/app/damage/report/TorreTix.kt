package app.damage.report

/** A created damage report. */
data class TorreTix(val id: String)
