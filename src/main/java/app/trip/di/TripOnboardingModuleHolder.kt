/*
 * Declares a named Kodein module that wires the trip onboarding graph: presenters on top, then use
 * cases and resolvers, then repositories and providers. Every binding is a provider, so each
 * retrieval builds a fresh object along with its whole dependency chain. Each instance() is looked
 * up by type only when the object is retrieved, so bindings can appear in any order.
 */
package app.trip.di

import app.onboarding.presentation.FinalOnboardingPresenter
import app.onboarding.presentation.TripOnboardingPresenter
import onboarding2.AppPreferencesSkipOnboarding
import onboarding2.MotorcycleOnboardingProvider
import onboarding2.SkipOnboardingRepository
import onboarding2.TripOnboardingProvider
import onboarding2.VehicleBookingRepository
import onboarding2.VehicleBookingSource
import app.repository7.VehicleRepository
import app.repository7.VehicleRepositoryImpl
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import usecases.BookingUseCase
import usecases.BookingUseCaseImpl
import vehicle.onboarding.SkipOnboardingUseCase
import vehicle.onboarding.VehicleListLoader
import vehicle.onboarding.VehicleStateResolver

val tripOnboardingModule = DI.Module("TripOnboardingModule") {
    // When used through tripDi, the tracker resolves to its singleton, so both presenters share
    // one Tracker even though the presenters themselves are rebuilt on every retrieval.
    bind<FinalOnboardingPresenter>() with provider {
        FinalOnboardingPresenter(tracker = instance())
    }

    bind<TripOnboardingPresenter>() with provider {
        TripOnboardingPresenter(
            tracker = instance(),
            getVehicleOnboardingUseCase = instance(),
            getVehicleUseCase = instance(),
            setSkipOnboardingUseCase = instance(),
        )
    }

    // Context is not bound in this module, so retrieval fails unless the importing container
    // supplies it.
    bind<TripOnboardingProvider>() with provider { TripOnboardingProvider(context = instance()) }
    bind<MotorcycleOnboardingProvider>() with provider { MotorcycleOnboardingProvider(context = instance()) }
    // Callers asking for VehicleBookingSource get a VehicleBookingRepository, and
    // BookingUseCaseImpl below asks for the interface, not the class.
    bind<VehicleBookingSource>() with provider {
        VehicleBookingRepository(
            mobilityOptionsApi = instance(),
            bookingApi = instance(),
        )
    }
    bind<BookingUseCase>() with provider {
        BookingUseCaseImpl(bookingSource = instance())
    }
    // Its sources are the two onboarding providers and the app-preferences skip
    // repository bound below.
    bind<VehicleRepository>() with provider {
        VehicleRepositoryImpl(
            bleeperDataSource = instance(),
            motorcyclesHardcodedDataSource = instance(),
            skipOnboardingDataSource = instance(),
        )
    }
    bind<VehicleStateResolver>() with provider {
        VehicleStateResolver(
            getMainStateUseCase = instance(),
            vehicleRepository = instance(),
        )
    }
    bind<VehicleListLoader>() with provider {
        VehicleListLoader(
            getVehicleUseCase = instance(),
            onboardingRepository = instance(),
        )
    }
    bind<SkipOnboardingUseCase>() with provider {
        SkipOnboardingUseCase(
            onboardingRepository = instance(),
        )
    }
    // This binding is declared last but earlier bindings can still use it, since lookups happen at
    // retrieval; the preferences object must come from the importing container.
    bind<SkipOnboardingRepository>() with provider {
        AppPreferencesSkipOnboarding(appPreferences = instance())
    }
}
