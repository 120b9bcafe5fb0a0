/*
 * Registers the cards API bindings in a named Kodein module, which needs a Retrofit binding from
 * another module.
 */
package seat.code.galnotec.api.cards.di

import retrofit2.Retrofit

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton

import seat.code.galnotec.api.cards.CardsApi
import seat.code.galnotec.api.cards.CardsRetrofitApi
import seat.code.galnotec.api.cards.CardsRetrofitService

val cardsApiModule = DI.Module(name = "cardsApiModule") {
    // A new wrapper is built on each lookup, but every one wraps the same singleton service below.
    bind<CardsApi>() with provider { CardsRetrofitApi(instance()) }
    bind<CardsRetrofitService>() with singleton { instance<Retrofit>().create(CardsRetrofitService::class.java) }
}
