/*
 * Registers Kodein bindings for the booking options APIs, with and without cost, each a wrapper
 * over a Retrofit service created from the container's Retrofit instance.
 */
package seat.code.galnotec.api.bookingoptions.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import retrofit2.Retrofit
import seat.code.galnotec.api.bookingoptions.BookingOptionsApi
import seat.code.galnotec.api.bookingoptions.BookingOptionsNoCostApi
import seat.code.galnotec.api.bookingoptions.BookingOptionsNoCostRetrofitApi
import seat.code.galnotec.api.bookingoptions.BookingOptionsNoCostRetrofitService
import seat.code.galnotec.api.bookingoptions.BookingOptionsRetrofitApi
import seat.code.galnotec.api.bookingoptions.BookingOptionsRetrofitService

val bookingOptionsApiModule = DI.Module("bookingOptionsApiModule") {

    // A provider builds a new wrapper on every retrieval, yet each wraps the same cached service
    // below.
    bind<BookingOptionsApi>() with provider {
        BookingOptionsRetrofitApi(
            instance<BookingOptionsRetrofitService>()
        )
    }
    // Created on first request and then reused; resolving it needs a Retrofit binding in the
    // container.
    bind<BookingOptionsRetrofitService>() with singleton {
        instance<Retrofit>().create(BookingOptionsRetrofitService::class.java)
    }

    // Same pattern for the no-cost variant, with its own separately cached service.
    bind<BookingOptionsNoCostApi>() with provider {
        BookingOptionsNoCostRetrofitApi(
            instance<BookingOptionsNoCostRetrofitService>()
        )
    }
    bind<BookingOptionsNoCostRetrofitService>() with singleton {
        instance<Retrofit>().create(BookingOptionsNoCostRetrofitService::class.java)
    }
}
