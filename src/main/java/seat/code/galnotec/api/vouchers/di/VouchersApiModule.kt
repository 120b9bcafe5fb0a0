/*
 * Registers the voucher API bindings with Kodein. The Retrofit service is created once from an
 * injected Retrofit instance, and a VouchersApi is built around that service.
 */
package seat.code.galnotec.api.vouchers.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import retrofit2.Retrofit
import seat.code.galnotec.api.vouchers.VouchersApi
import seat.code.galnotec.api.vouchers.VouchersRetrofitApi
import seat.code.galnotec.api.vouchers.VouchersRetrofitService

val vouchersApiModule = DI.Module("vouchersApiModule") {
    bind<VouchersRetrofitService>() with singleton {
        val retrofit: Retrofit = instance()
        retrofit.create(VouchersRetrofitService::class.java)
    }

    // A provider builds a new VouchersRetrofitApi on each request, and every one shares the single
    // service instance.
    bind<VouchersApi>() with provider {
        VouchersRetrofitApi(
            service = instance()
        )
    }
}
