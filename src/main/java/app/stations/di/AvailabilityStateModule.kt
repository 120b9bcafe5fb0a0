/*
 * Binds the availability state store, its read and write use cases and a Tracker.
 */
package app.stations.di

import app.availability.AvailabilityStateRepository
import app.availability.StateHolderImpl
import app.booking.model.SelectionState
import availability.AvailabilityStateUseCase
import availability.SetAvailabilityStateUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import tracking.Tracker

/**
 * The station selection shared by the station sheets (details, vehicle list, home station): one
 * state holder for the container, so a selection made by one sheet's presenter reaches the others.
 */
val availabilityStateModule = DI.Module(name = "AvailabilityStateModule") {
    // singleton: one holder per container, created on first request and starting with no
    // selection.
    bind<AvailabilityStateRepository>() with singleton {
        StateHolderImpl(MutableStateFlow(SelectionState.SelectionStateNone))
    }
    // provider: every request builds a new use case, so a use case must not keep state of its own.
    bind<AvailabilityStateUseCase>() with provider { AvailabilityStateUseCase(instance()) }
    bind<SetAvailabilityStateUseCase>() with provider { SetAvailabilityStateUseCase(instance()) }
    // One Tracker per container, shared by everything that asks for it.
    bind<Tracker>() with singleton { Tracker() }
}
