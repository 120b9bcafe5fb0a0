package seat.code.galnotec.api.passes

import mn.b_2
import qn.f_2
import qn.t_2
import seat.code.galnotec.api.passes.model.PassApiModel
import seat.code.galnotec.api.passes.model.PassPurchasedOrderApiModel

interface PassesRetrofitService {
    /**
     * The default filter value asks for both renewable and non-renewable passes.
     */
    @f_2("/api/passes")
    fun getPasses(@t_2("filter[renewable]") renewable: String = "true,false"): b_2<List<PassApiModel>>

    /**
     * Same list endpoint under "/me", returning only the caller's purchased passes.
     */
    @f_2("/api/passes/me")
    fun getMyPasses(): b_2<List<PassPurchasedOrderApiModel>>
}
