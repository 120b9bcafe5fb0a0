package app.di7

import app.config.ConfigurationRepository
import app.config.ConfigurationRepositoryImpl
import app.config.ServiceConfigurationRepository
import app.config.ServiceConfigurationRepositoryImpl
import app.remote.api.ProfileRepository
import app.remote.api.ProfileSource
import app.serviceaccess.ServiceAccessResolver
import app.serviceaccess.ServiceListResolver
import documents.presenter.CheckDocumentsPresenter
import documents.presenter.MainServiceComposerPresenter
import documents.presenter.ServiceSelectorPresenter
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

/**
 * Every binding uses provider, so each lookup builds a new instance; nothing in this module is
 * shared or cached between callers.
 */
val mainServiceTag: DI.Module = DI.Module("mainService") {
    bind<ProfileSource>() with provider {
        ProfileRepository(
            profileApi = instance()
        )
    }
    bind<ConfigurationRepository>() with provider {
        ConfigurationRepositoryImpl(
            profileSource = instance()
        )
    }

    // Fully qualified names keep this remote type apart from the imported app.config
    // ServiceConfigurationRepository bound below.
    bind<app.remote.api.ServiceConfigurationProvider>() with provider {
        app.remote.api.ServiceConfigurationRepository(
            apiClient = instance()
        )
    }

    // Its configProvider resolves to the remote repository bound just above.
    bind<ServiceConfigurationRepository>() with provider {
        ServiceConfigurationRepositoryImpl(
            configProvider = instance()
        )
    }

    // Both resolvers are built by the bindings at the end of this module, one fresh instance per
    // presenter.
    bind<CheckDocumentsPresenter>() with provider {
        CheckDocumentsPresenter(
            serviceAccessResolver = instance(),
            serviceListResolver = instance(),
            observeSessionUseCase = instance()
        )
    }

    bind<MainServiceComposerPresenter>() with provider {
        MainServiceComposerPresenter(
            observeMainStateUseCase = instance(),
            vehicleUseCase = instance(),
            clearServicesUseCase = instance(),
            observeUserServicesUseCase = instance(),
            observeSessionUseCase = instance(),
            mainStateWithServicesUseCase = instance(),
            tracker = instance()
        )
    }

    bind<ServiceSelectorPresenter>() with provider {
        ServiceSelectorPresenter(
            observeUserServicesUseCase = instance(),
            getUserServiceUseCase = instance()
        )
    }

    // Both resolvers take the same two repositories, each created anew for every resolution.
    bind<ServiceAccessResolver>() with provider {
        ServiceAccessResolver(
            serviceConfigurationRepository = instance(),
            configurationRepository = instance()
        )
    }

    bind<ServiceListResolver>() with provider {
        ServiceListResolver(
            serviceConfigurationRepository = instance(),
            configurationRepository = instance()
        )
    }
}
