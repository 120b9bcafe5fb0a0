package app.trip.di

import app.onboarding.presentation.FinalOnboardingPresenter
import app.onboarding.presentation.TripOnboardingPresenter
import onboarding2.AppPreferencesSkipOnboarding
import onboarding2.MotorcycleOnboardingProvider
import onboarding2.SkipOnboardingRepository
import onboarding2.TripOnboardingProvider
import onboarding2.VehicleBookingRepository
import onboarding2.VehicleBookingSource
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import usecases.BookingUseCase
import usecases.BookingUseCaseImpl
import usecases.ScreenContentUseCase
import usecases.ScreenContentUseCaseImpl
import vehicle.onboarding.SkipOnboardingUseCase
import vehicle.onboarding.VehicleListLoader
import vehicle.onboarding.VehicleStateResolver

/**
 * Every binding is a provider, so each lookup builds a fresh object and nothing is shared between
 * screens.
 */
val tripOnboardingModule = DI.Module("TripOnboardingModule") {
    bind<FinalOnboardingPresenter>() with provider {
        FinalOnboardingPresenter(tracker = instance())
    }

    bind<TripOnboardingPresenter>() with provider {
        TripOnboardingPresenter(
            tracker = instance(),
            vehicleListLoader = instance(),
            stateResolver = instance(),
            skipOnboardingUseCase = instance(),
        )
    }

    bind<TripOnboardingProvider>() with provider { TripOnboardingProvider(context = instance()) }
    bind<MotorcycleOnboardingProvider>() with provider { MotorcycleOnboardingProvider(context = instance()) }
    // Consumers ask for the VehicleBookingSource interface, so the repository can be replaced
    // without touching them.
    bind<VehicleBookingSource>() with provider {
        VehicleBookingRepository(
            mobilityOptionsApi = instance(),
            bookingApi = instance(),
        )
    }
    bind<BookingUseCase>() with provider {
        BookingUseCaseImpl(bookingSource = instance())
    }
    // Its dependencies resolve through the two onboarding providers and the app-preferences skip
    // repository bound below.
    bind<ScreenContentUseCase>() with provider {
        ScreenContentUseCaseImpl(
            carProvider = instance(),
            motorcycleProvider = instance(),
            skipOnboardingRepository = instance(),
        )
    }
    // getMainState is not bound in this module, so it must come from the extended app container.
    bind<VehicleStateResolver>() with provider {
        VehicleStateResolver(
            getMainState = instance(),
            bookingUseCase = instance(),
        )
    }
    bind<VehicleListLoader>() with provider {
        VehicleListLoader(
            stateResolver = instance(),
            screenContentUseCase = instance(),
        )
    }
    // With providers, this use case gets its own ScreenContentUseCase instance, separate from the
    // loader's.
    bind<SkipOnboardingUseCase>() with provider {
        SkipOnboardingUseCase(
            screenContentUseCase = instance(),
        )
    }
    bind<SkipOnboardingRepository>() with provider {
        AppPreferencesSkipOnboarding(appPreferences = instance())
    }
}
