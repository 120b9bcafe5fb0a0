/*
 * Stores a trip booking's state, activated or paused, with its ids, optional vehicle type and
 * activation time.
 */
package seat.code.galnotec.storage.model

data class MainStateTripStorage(
    val type: Type,
    val bookingId: String,
    val vehicleId: String,
    val vehicleType: String?,
    val bookingActivationTime: Long,
    val bookingReferenceId: String
) {
    enum class Type { ACTIVATED, PAUSED }
}
