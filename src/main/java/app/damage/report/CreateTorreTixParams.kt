/*
 * Immutable input for creating a TorreTix entry; the booking id may be null.
 */
package app.damage.report

data class CreateTorreTixParams(
    val title: String,
    val description: String,
    val bookingId: String?
)
