/*
 * Declares the Kodein module that the bookings object graph imports, binding the list, paging, car
 * search and presenter types to concrete constructors. Every binding is a provider, so each lookup
 * builds a new object, and each constructor argument is resolved by type from the surrounding
 * graph.
 */
package app.bookings.di

import app.booking.list.ApiBookingListSource
import app.booking.list.BookingListSource
import app.bookings.upcoming.CallaRexPresenter
import app.bookings.upcoming.FinishedBookingsPresenter
import app.bookings.upcoming.UpcomingBookingsPresenter
import car.search.CarSearchSource
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import trip.data.DataSourcePagedLoader
import trip.data.PagedLoader

internal object CallaRexModule {

    /**
     * The module name lets importOnce in the bookings graph recognise and skip a repeated import
     * of this module.
     */
    val callaRexModule = DI.Module(name = "callaRexModule") {

            bind<BookingListSource>() with provider { ApiBookingListSource(instance()) }
            bind<PagedLoader>() with provider { DataSourcePagedLoader(instance()) }
            bind<CarSearchSource>() with provider { CarSearchSource(instance()) }
            // Each instance() call resolves by its expected parameter type, so a missing binding
            // surfaces only when the presenter is first retrieved.
            bind<CallaRexPresenter>() with provider { CallaRexPresenter(instance(), instance()) }
            bind<FinishedBookingsPresenter>() with provider { FinishedBookingsPresenter(instance(), instance()) }
            bind<UpcomingBookingsPresenter>() with provider { UpcomingBookingsPresenter(instance()) }
    }
}
