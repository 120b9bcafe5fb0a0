/*
 * Registers Kodein bindings that build the motorcycle detail sheet presenter and its dependency
 * chain. Resolving the presenter resolves a MotorcycleUseCase, which resolves an ItemRepository,
 * which resolves an ItemDataSource built on MobilityOptionsApi. The three main-state use cases,
 * Tracker and MobilityOptionsApi are not bound here, so the container importing this module must
 * supply them or resolution fails.
 */
package bratanix

import datasource.ItemDataSource
import datasource.MobilityOptionsDataSource
import motorcycle.detailsheet.presentation.MotorcycleDetailSheetPresenter
import motorcycle.domain.MotorcycleUseCase
import item.lookup.DataSourceItemRepository
import item.lookup.ItemRepository
import app.domain.mainstate.GetMainStateUseCase
import app.domain.mainstate.MainStateVehicleUseCase
import app.domain.mainstate.ObserveMainStateUseCase
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import seat.code.galnotec.api.mobilityoptions.MobilityOptionsApi
import app.tracking.Tracker

object MotorbikeDetailSheetModules {

    val detailSheetModule = DI.Module(name = "MotorbikeDetailSheetModule") {
        // Provider binding: each request constructs a new presenter with freshly resolved
        // dependencies.
        bind<MotorcycleDetailSheetPresenter>() with provider {
            MotorcycleDetailSheetPresenter(
                getMainStateStreamUseCase = instance<ObserveMainStateUseCase>(),
                getMainStateUseCase = instance<GetMainStateUseCase>(),
                setMainStateUseCase = instance<MainStateVehicleUseCase>(),
                getMotorcycleUseCase = instance<MotorcycleUseCase>(),
                tracker = instance<Tracker>()
            )
        }
        // The use case is built separately for each presenter, so two sheets never share its state.
        bind<MotorcycleUseCase>() with provider {
            MotorcycleUseCase(
                itemRepository = instance<ItemRepository>()
            )
        }
        // The repository interface is backed by the data source implementation
        bind<ItemRepository>() with provider {
            DataSourceItemRepository(
                dataSource = instance<ItemDataSource>()
            )
        }
        // Swapping this one binding changes where item data comes from for every layer above it.
        bind<ItemDataSource>() with provider {
            MobilityOptionsDataSource(
                mobilityOptionsApi = instance<MobilityOptionsApi>()
            )
        }
    }
}
