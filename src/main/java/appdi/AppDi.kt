/*
 * Builds a Kodein container on first use that extends the shared core container with this module's
 * bindings, and hands that container out through appDi().
 */
package appdi

import android.app.Application
import android.content.Context
import app.di11.AppDi
import app.telematics.TelematicsBootstrapCommand
import app.onboarding.usecase.ShouldSkipOnboardingUseCase
import app.requisite.OnboardingRequisiteWithoutVehicleInfo
import app.requisite.SignInRequisite
import command.CommandQueue
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton

/**
 * The application's root container: the shared core container, the application as the Context,
 * and the bootstrap commands that run once the dependencies are set up.
 */
private val appDi: DI by lazy {
    DI {
        extend(AppDi.di)
        bind<Context>() with singleton { instance<Application>() }
        // provider bindings build a new object on every lookup, while the singleton bindings are
        // built once and then reused.
        bind<SignInRequisite>() with provider { SignInRequisite(instance()) }
        bind<ShouldSkipOnboardingUseCase>() with provider { ShouldSkipOnboardingUseCase(instance()) }
        bind<OnboardingRequisiteWithoutVehicleInfo>() with singleton { OnboardingRequisiteWithoutVehicleInfo(instance(), instance()) }
        bind<CommandQueue>() with singleton {
            // The queue holds one TelematicsBootstrapCommand, and its three arguments are resolved
            // by type from this container.
            CommandQueue(listOf(TelematicsBootstrapCommand(instance(), instance(), instance())))
        }
    }
}

/**
 * Kotlin's lazy is synchronized by default, so concurrent first calls still build only one
 * container.
 */
fun appDi(): DI = appDi
