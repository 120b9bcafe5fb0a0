/*
 * Declares the shift operations the app can request: fetch the current shift, create one for a
 * vehicle, pause, resume or finish a shift by id, and cancel or complete a booking's pick-up or
 * complete its drop-off within a shift.
 */
package seat.code.galnotec.api.shift

import seat.code.galnotec.api.shift.model.ShiftApiModel

/**
 * Implementations report failures by throwing rather than through return values.
 */
interface ShiftApi {

    /**
     * @throws ApiException
     */
    fun cancelPickUpAction(
        shiftId: String,
        bookingId: String
    )

    /**
     * @throws ApiException
     */
    fun completeDropOffAction(
        shiftId: String,
        bookingId: String
    )

    /**
     * @throws ApiException
     */
    fun completePickUpAction(
        shiftId: String,
        bookingId: String
    )

    /**
     * @throws ApiException
     */
    fun create(
        vehicleId: String,
        vehicleType: String
    )

    /**
     * @throws ApiException
     */
    fun finish(
        shiftId: String
    )

    /**
     * @throws ApiException
     */
    fun getCurrent(): ShiftApiModel

    /**
     * @throws ApiException
     */
    fun pause(
        shiftId: String
    )

    /**
     * @throws ApiException
     */
    fun resume(
        shiftId: String
    )
}
