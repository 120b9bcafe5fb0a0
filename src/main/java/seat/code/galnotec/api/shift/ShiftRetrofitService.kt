/*
 * Declares the Retrofit HTTP endpoints for shifts: one GET for the current shift, and POSTs that
 * create a shift or send commands to an existing one. Every method returns an unexecuted Call,
 * which ShiftRetrofitApi runs synchronously.
 */
package seat.code.galnotec.api.shift

import moe.banana.jsonapi2.Resource

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

import seat.code.galnotec.api.shift.model.CreateShiftApiModel
import seat.code.galnotec.api.shift.model.FinishShiftApiModel
import seat.code.galnotec.api.shift.model.PauseShiftApiModel
import seat.code.galnotec.api.shift.model.ResumeShiftApiModel
import seat.code.galnotec.api.shift.model.ShiftApiModel

internal interface ShiftRetrofitService {

    companion object {
        const val SHIFT_ACTION_COMMAND_URL = "/api/shifts/{id}/actions/{booking_id}/commands"
        /**
         * Finish, pause and resume all post here, so the request body type is the only thing that
         * tells these commands apart.
         */
        const val SHIFT_COMMAND_URL = "/api/shifts/{id}/commands"
    }

    @GET("/api/shifts/current")
    fun getCurrent(): Call<ShiftApiModel>

    @POST("/api/shifts")
    fun create(
        @Body shift: CreateShiftApiModel
    ): Call<Unit>

    @POST(SHIFT_COMMAND_URL)
    fun finish(
        @Path("id") shiftId: String,
        @Body finishShiftApiModel: FinishShiftApiModel
    ): Call<Unit>

    @POST(SHIFT_COMMAND_URL)
    fun pause(
        @Path("id") shiftId: String,
        @Body pauseShiftApiModel: PauseShiftApiModel
    ): Call<Unit>

    @POST(SHIFT_COMMAND_URL)
    fun resume(
        @Path("id") shiftId: String,
        @Body resumeShiftApiModel: ResumeShiftApiModel
    ): Call<Unit>

    /**
     * The body is a generic JSON:API Resource rather than a typed model, so this one method serves
     * both cancel and complete pick-up.
     */
    @POST(SHIFT_ACTION_COMMAND_URL)
    fun pickUpAction(
        @Path("id") shiftId: String,
        @Path("booking_id") bookingId: String,
        @Body resource: Resource
    ): Call<Unit>

    @POST(SHIFT_ACTION_COMMAND_URL)
    fun dropOffAction(
        @Path("id") shiftId: String,
        @Path("booking_id") bookingId: String,
        @Body resource: Resource
    ): Call<Unit>
}
