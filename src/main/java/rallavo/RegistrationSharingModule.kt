/*
 * Registers providers in a shared Kodein module so that features resolve profile, country-code and
 * registration-completed objects from the same bindings. Each binding is a provider, so every
 * lookup builds a new instance, and its constructor arguments are resolved by type from the
 * container.
 */
package rallavo

import app.profile6.ProfileRepository
import app.profile6.ProfileRepositoryImpl
import app.registration.completed.RegistrationCompletedPresenter
import countries.CountryCodeRepository
import countries.CountryCodeSource
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import usecases.CountryCodeUseCase
import usecases.CountryCodeWithConfigUseCase

/**
 * Provides [DI.Module] with common key with a registration feature to hand over data between features.
 */
val registrationSharingModule = DI.Module(name = "registrationCompletedSharingModule") {
    bind<ProfileRepository>() with provider {
        ProfileRepositoryImpl(instance())
    }

    bind<CountryCodeSource>() with provider {
        CountryCodeRepository(instance())
    }

    bind<CountryCodeWithConfigUseCase>() with provider {
        CountryCodeWithConfigUseCase(
            instance(),
            instance()
        )
    }

    bind<CountryCodeUseCase>() with provider {
        CountryCodeUseCase(
            instance()
        )
    }

    // Its three dependencies are resolved from the container on each lookup. Every one of them
    // must be bound here or in a module that the container imports.
    bind<RegistrationCompletedPresenter>() with provider {
        RegistrationCompletedPresenter(
            instance(),
            instance(),
            instance()
        )
    }
}
