/*
 * Declares a named Kodein module with two provider bindings, so each retrieval builds a new
 * presenter or BookingLookup from arguments resolved in the container that imports the module.
 */
package bicycle.detailsheet.di

import app.store.BookingLookup
import bicycle.detailsheet.presentation.BicycleDetailSheetPresenter
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

/**
 * Bindings for the bicycle detail sheet: its presenter and the lookup of the option's bicycle.
 */
val bicycleDetailSheetModule = DI.Module(name = "BicycleDetailSheetModule") {
    bind<BicycleDetailSheetPresenter>() with provider {
        BicycleDetailSheetPresenter(instance(), instance(), instance(), instance(), instance())
    }
    bind<BookingLookup>() with provider { BookingLookup(instance()) }
}
