/*
 * Maps the purchase operations to HTTP endpoints. Because create accepts any Resource, pack and
 * pass purchases share one POST, and validation is a GET on an availabilities path.
 */
package seat.code.galnotec.api.purchases

import moe.banana.jsonapi2.Resource

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface PurchasesRetrofitService {

    @GET("/api/purchase-orders/{id}")
    fun getPassById(@Path("id") purchaseId: String): Call<Resource>

    @POST("/api/purchase-orders")
    fun create(
        @Body passPurchaseApiModel: Resource
    ): Call<Unit>

    @GET("/api/pass-purchase-order-availabilities/{id}")
    fun validatePassPurchase(@Path("id") purchaseId: String): Call<Unit>
}
