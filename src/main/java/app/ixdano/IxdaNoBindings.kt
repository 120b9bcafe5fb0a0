/*
 * Binds a chain of Kodein providers: the country repository, then the items repository built on
 * it, then the bookings use case built on the items repository.
 */
package app.ixdano

import app.history.BookingsUseCase
import country.CountryRepository
import country.CountryRepositoryImpl
import items.ItemsRepository
import items.ItemsRepositoryImpl
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

internal object IxdaNoBindings : Function1<DI.Builder, Unit> {
   override fun invoke(receiver: DI.Builder) {
      with(receiver) {
         // Provider bindings create a new instance on every lookup.
         bind<CountryRepository>() with provider { CountryRepositoryImpl(instance(), instance()) }
         bind<ItemsRepository>() with provider { ItemsRepositoryImpl(instance<CountryRepository>()) }
         bind<BookingsUseCase>() with provider { BookingsUseCase(instance<ItemsRepository>()) }
      }
   }
}
