/*
 * Registers Kodein bindings for location tracking and five use cases. LocationProvider and each
 * use case are bound as providers, so every request builds a new object. LocationDataSource is a
 * singleton, so every LocationProviderImpl built from this container receives the same data
 * source. Each use case takes a repository resolved from the container when the use case is
 * created.
 */
package app.location.di

import app.location.LocationProvider
import app.location.LocationProviderImpl
import app.location.datasource.GpsLocationDataSource
import app.location.datasource.LocationDataSource
import app.usecase2.FetchItemsUseCase
import app.usecase2.ObserveStateUseCase
import app.usecase2.ReadCacheUseCase
import app.usecase2.ReadDefaultsUseCase
import app.usecase2.WriteCacheUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton

val locationTrackingModule = DI.Module(name = "locationTrackingModule") {
    bind<LocationProvider>() with provider {
        LocationProviderImpl(
            locationDataSource = instance()
        )
    }

    // One data source for the whole graph, sharing a single updates flow
    bind<LocationDataSource>() with singleton {
        // The first argument is resolved by type from the container; without a matching binding,
        // creating the data source fails at retrieval time.
        GpsLocationDataSource(
            instance(),
            MutableSharedFlow()
        )
    }

    // The repository here, and in the four bindings below, must be bound in a module added to the
    // same container.
    bind<ReadDefaultsUseCase>() with provider {
        ReadDefaultsUseCase(
            repository = instance()
        )
    }

    bind<WriteCacheUseCase>() with provider {
        WriteCacheUseCase(
            repository = instance()
        )
    }

    bind<ObserveStateUseCase>() with provider {
        ObserveStateUseCase(
            repository = instance()
        )
    }

    bind<FetchItemsUseCase>() with provider {
        FetchItemsUseCase(
            repository = instance()
        )
    }

    bind<ReadCacheUseCase>() with provider {
        ReadCacheUseCase(
            repository = instance()
        )
    }
}
