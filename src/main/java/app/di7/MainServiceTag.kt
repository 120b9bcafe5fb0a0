/*
 * Declares the Kodein module mainService, binding profile and configuration sources, the
 * document-check, main-composer and service-selector presenters, and two service-access resolvers.
 * Every binding is a provider, so each lookup builds a fresh object, and every argument comes from
 * instance(), so the container must also bind the APIs, data sources and use cases requested.
 */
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

val mainServiceTag: DI.Module = DI.Module("mainService") {
    // ProfileSource lookups get a ProfileRepository built around whatever API the container
    // supplies.
    bind<ProfileSource>() with provider {
        ProfileRepository(
            api = instance()
        )
    }
    bind<ConfigurationRepository>() with provider {
        ConfigurationRepositoryImpl(
            dataSource = instance()
        )
    }

    // Fully qualified names keep these remote-API types apart from the same-named
    // ServiceConfigurationRepository in app.config bound below.
    bind<app.remote.api.ServiceConfigurationProvider>() with provider {
        app.remote.api.ServiceConfigurationRepository(
            appConfigurationApi = instance()
        )
    }

    bind<ServiceConfigurationRepository>() with provider {
        ServiceConfigurationRepositoryImpl(
            configurationDataSource = instance()
        )
    }

    bind<CheckDocumentsPresenter>() with provider {
        CheckDocumentsPresenter(
            getDocumentsStateUseCase = instance(),
            getPendingToUploadDocumentsUseCase = instance(),
            selectedUserServiceStreamUseCase = instance()
        )
    }

    // MainServiceComposerPresenter needs the most dependencies here, including the tracker; a
    // missing binding for any of them fails only when this presenter is requested.
    bind<MainServiceComposerPresenter>() with provider {
        MainServiceComposerPresenter(
            getMainStateStreamUseCase = instance(),
            setMainStateUseCase = instance(),
            refreshUserServiceUseCase = instance(),
            userServicesStreamUseCase = instance(),
            selectedUserServiceStreamUseCase = instance(),
            collectMainStateWithServiceUseCase = instance(),
            tracker = instance()
        )
    }

    bind<ServiceSelectorPresenter>() with provider {
        ServiceSelectorPresenter(
            userServicesStreamUseCase = instance(),
            setUserServicesUseCase = instance()
        )
    }

    // Both resolvers take the same configuration repository and profile dependency types, resolved
    // freshly on every lookup.
    bind<ServiceAccessResolver>() with provider {
        ServiceAccessResolver(
            configurationRepository = instance(),
            getProfileRepository = instance()
        )
    }

    bind<ServiceListResolver>() with provider {
        ServiceListResolver(
            configurationRepository = instance(),
            getProfileRepository = instance()
        )
    }
}
