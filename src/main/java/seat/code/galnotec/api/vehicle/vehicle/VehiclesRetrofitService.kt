/*
 * Declares the vehicle REST endpoints for Retrofit, which generates the implementation;
 * VehiclesRetrofitApi executes each returned Call. Vehicle reads return lists of JSON:API Resource
 * objects, which the caller casts to models.
 */
package seat.code.galnotec.api.vehicle.vehicle

import moe.banana.jsonapi2.Resource
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import seat.code.galnotec.api.vehicle.model.UpdateVehicleLocationApiModel
import seat.code.galnotec.api.vehicle.model.VehicleDamageRequestBodyApiModel
import seat.code.galnotec.api.vehicle.model.VehicleDamageResponseApiModel

interface VehiclesRetrofitService {

    companion object {
        /**
         * Default for page[number]; pages are counted from 1.
         */
        private const val FIRST_PAGE_NUMBER = 1
    }

    /**
     * Multipart POST that carries exactly one image part per call.
     */
    @Multipart
    @POST("/api/vehicles/{id}/damages/{damageId}/images")
    fun uploadReportImages(
        @Path("id") vehicleId: String,
        @Path("damageId") damageId: String,
        @Part file: MultipartBody.Part
    ): Call<Unit>

    @POST("/api/vehicles/{id}/damages")
    fun createTorreTix(
        @Path("id") vehicleId: String,
        @Body vehicleDamage: VehicleDamageRequestBodyApiModel
    ): Call<VehicleDamageResponseApiModel>

    @GET("/api/vehicles")
    fun getVehicles(
        @Query("filter[inUse]") inUse: Boolean,
        @Query("filter[status]") status: String,
        @Query("page[size]") pageSize: Int,
        @Query("page[number]") pageNumber: Int = FIRST_PAGE_NUMBER
    ): Call<List<Resource>>

    /**
     * VIN lookup reuses the list endpoint, filtered by vin and asking for a single-item page.
     */
    @GET("/api/vehicles")
    fun getByVIN(
        @Query("filter[vin]") vin: String,
        @Query("page[size]") pageSize: Int = 1,
        @Query("page[number]") pageNumber: Int = FIRST_PAGE_NUMBER
    ): Call<List<Resource>>

    /**
     * PATCH with the full location model as body; the path id is passed separately.
     */
    @PATCH("/api/vehicles/{id}")
    fun updateLocation(
        @Path("id") vehicleId: String,
        @Body vehicleLocation: UpdateVehicleLocationApiModel
    ): Call<Unit>
}
