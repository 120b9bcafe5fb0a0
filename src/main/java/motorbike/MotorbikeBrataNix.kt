package motorbike

import ys.BookingDataSource
import car.detailsheet.presentation.ValsaVioPresenter
import app.lookup.DataSourceLookup
import app.lookup.ItemLookup
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import app.car.repository.CarRepository
import app.car.repository.CarRepositoryImpl

/**
 * Bindings for the car detail sheet: the sheet presenter, the booking data source,
 * the item lookup and the car repository it reads from.
 */
private val sheetModule = DI.Module(
    name = "CarDetailSheetModule",
    allowSilentOverride = false,
) {
    // The last two collaborators are the main and background coroutine scopes.
    bind<ValsaVioPresenter>() with provider {
        // Each request builds a fresh presenter. The untagged arguments are resolved by
        // constructor parameter type, and the two tagged scopes must match tags bound elsewhere in
        // the graph.
        ValsaVioPresenter(
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance("coroutine_scope:main"),
            instance("coroutine_scope:bg"),
        )
    }

    // A provider builds a new instance on every retrieval, so no state is shared between
    // consumers.
    bind<BookingDataSource>() with provider {
        BookingDataSource(instance())
    }

    // Requests for ItemLookup get the DataSourceLookup implementation.
    bind<ItemLookup>() with provider {
        DataSourceLookup(instance())
    }

    // Each request gets a new CarRepositoryImpl.
    bind<CarRepository>() with provider {
        CarRepositoryImpl(instance())
    }
}

/**
 * The car detail sheet module, imported by the map's container (app.motorbike.di.motorbikeDi).
 */
fun getSheetModule(): DI.Module = sheetModule
