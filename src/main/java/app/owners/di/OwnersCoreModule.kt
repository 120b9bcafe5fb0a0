/*
 * Defines the Kodein module that passes one status store to both the profile status flow and its
 * updater, so both work on the same store instance.
 */
package app.owners.di

import app.status.MutableStatusStore
import app.status.StatusStore
import app.ui.state.UiState
import kotlinx.coroutines.flow.MutableStateFlow
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import profile.status.ProfileStatusFlow
import profile.status.ProfileStatusUpdater

/**
 * Core DI module for owners package.
 */
val ownersCoreModule = DI.Module("OwnersCoreModule") {
    // Bound as a singleton that starts in the loaded state, so each provider below receives this
    // same store rather than a fresh one.
    bind<StatusStore>() with singleton {
        MutableStatusStore(
            MutableStateFlow(UiState.Loaded)
        )
    }

    bind<ProfileStatusFlow>() with provider {
        ProfileStatusFlow(
            repository = instance<StatusStore>()
        )
    }

    bind<ProfileStatusUpdater>() with provider {
        ProfileStatusUpdater(
            repository = instance<StatusStore>()
        )
    }
}
