/*
 * Registers booking network dependencies with Kodein: one Retrofit-created service shared across
 * the container, wrapped by BookingApi. A Retrofit binding must exist in the same container.
 */
package seat.code.galnotec.api.booking.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import retrofit2.Retrofit
import seat.code.galnotec.api.booking.BookingApi
import seat.code.galnotec.api.booking.BookingRetrofitApi
import seat.code.galnotec.api.booking.BookingRetrofitService

val bookingApiModule = DI.Module("bookingApiModule") {
    bind<BookingRetrofitService>() with singleton {
        instance<Retrofit>().create(BookingRetrofitService::class.java)
    }
    // Provider builds a new BookingRetrofitApi on every retrieval, though each wraps the same
    // singleton service.
    bind<BookingApi>() with provider {
        BookingRetrofitApi(instance())
    }
}
