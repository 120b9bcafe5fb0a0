/*
 * Wires the profile-creation screens into a Kodein container. Two chains are built. ProfileApi
 * feeds ApiProfileUpdater, then ProfileRepositoryImpl, then ProfileLoader, then
 * CreateProfilePresenter2. GetRemoteAppConfigurationUseCase feeds RemoteConfigMapper, then
 * CreateProfilePresenter. Every binding is a provider, so each retrieval builds a new object
 * graph. ProfileApi, the use cases, Tracker and DateFormatter must be bound by the container that
 * imports this module.
 */
package inject

import date.format.DateFormatter
import app.domain.profile.AppConfigProvider
import app.domain.profile.ProfileLoader
import app.domain.profile.RemoteConfigMapper
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import createprofile.presentation.CreateProfilePresenter
import createprofile.presentation.CreateProfilePresenter2
import app.profile.ApiProfileUpdater
import app.profile.ProfileUpdater
import remoteconfig.GetRemoteAppConfigurationUseCase
import app.profile2.ProfileRepository
import app.profile2.ProfileRepositoryImpl
import seat.code.galnotec.api.profile.ProfileApi
import app.session.usecase.LogoutUseCase
import tracking.Tracker

val profileSharingModule = DI.Module("CreateProfileSharingModule") {
    // This binding appears before ProfileUpdater's, which works because Kodein resolves instance()
    // lazily when the binding is retrieved.
    bind<ProfileRepository>() with provider { ProfileRepositoryImpl(instance<ProfileUpdater>()) }

    bind<ProfileUpdater>() with provider {
        ApiProfileUpdater(

            instance<ProfileApi>()
        )
    }

    bind<RemoteConfigMapper>() with provider {
        RemoteConfigMapper(

            instance<GetRemoteAppConfigurationUseCase>()
        )
    }

    bind<ProfileLoader>() with provider {
        ProfileLoader(

            instance<ProfileRepository>()
        )
    }

    // With a provider, each presenter gets its own AppConfigProvider, so none of its state is
    // shared.
    bind<AppConfigProvider>() with provider { AppConfigProvider() }

    bind<CreateProfilePresenter>() with provider {
        CreateProfilePresenter(

            instance<RemoteConfigMapper>(),
            instance<LogoutUseCase>(),
            instance<Tracker>()
        )
    }

    bind<CreateProfilePresenter2>() with provider {
        CreateProfilePresenter2(

            instance<DateFormatter>(),
            instance<ProfileLoader>(),
            instance<AppConfigProvider>(),
            instance<Tracker>()
        )
    }
}
