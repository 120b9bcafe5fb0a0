/*
 * Registers the purchase API bindings: each PurchasesApi request builds a fresh
 * PurchasesRetrofitApi, and all of them share one Retrofit-generated service, which needs a
 * Retrofit instance bound elsewhere in the container.
 */
package seat.code.galnotec.api.purchases.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton

import retrofit2.Retrofit

import seat.code.galnotec.api.purchases.PurchasesApi
import seat.code.galnotec.api.purchases.PurchasesRetrofitApi
import seat.code.galnotec.api.purchases.PurchasesRetrofitService

val purchasesApiModule = DI.Module("purchasesApiModule") {

    bind<PurchasesApi>() with provider {
        PurchasesRetrofitApi(service = instance())
    }

    bind<PurchasesRetrofitService>() with singleton {
        instance<Retrofit>().create(PurchasesRetrofitService::class.java)
    }
}
