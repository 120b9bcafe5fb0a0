/*
 * Maps the two pass endpoints to Retrofit calls that return lists of pass models.
 */
package seat.code.galnotec.api.passes

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import seat.code.galnotec.api.passes.model.PassApiModel
import seat.code.galnotec.api.passes.model.PassPurchasedOrderApiModel

interface PassesRetrofitService {
    /**
     * The default filter value asks for renewable and non-renewable passes alike.
     */
    @GET("/api/passes")
    fun getPasses(@Query("filter[renewable]") renewable: String = "true,false"): Call<List<PassApiModel>>

    @GET("/api/passes/me")
    fun getMyPasses(): Call<List<PassPurchasedOrderApiModel>>
}
