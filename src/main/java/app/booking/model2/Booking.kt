package app.booking.model2

/** A booking in preparation as its sheet shows it: the preparation's start and estimated end (epoch ms), and its station. */
data class Booking(
    val preparationStartedOn: Long,
    val estimatedPreparationFinishedOn: Long,
    val stationName: String,
    val stationAddress: String,
)

/** Why a booking with its station could not be read. */
enum class ReservationPhase { None }

/** Why a booking could not be cancelled. */
enum class ReservationStatus { None }
