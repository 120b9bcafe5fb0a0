package registrationdi

import app.di13.coreViewModule
import app.registration.completed.RegistrationCompletedPresenter
import app.registration.usecase.UserHasSkippedDocumentsUseCase
import app.registration.usecase.UserIsVerifiedUseCase
import appdi.appDi
import navigation.di.getCoreNavigationModule
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import tracking.Tracker

private val registrationCompletedDi by lazy {
    DI {
        extend(appDi())
        import(coreViewModule)
        import(getCoreNavigationModule())
        bind<Tracker>() with singleton { Tracker() }
        bind<UserHasSkippedDocumentsUseCase>() with provider { UserHasSkippedDocumentsUseCase(instance()) }
        bind<UserIsVerifiedUseCase>() with provider { UserIsVerifiedUseCase() }
        bind<RegistrationCompletedPresenter>() with provider {
            RegistrationCompletedPresenter(instance(), instance(), instance())
        }
    }
}

/** The registration summary's container: the app's root container, the summary's presenter, its use cases and tracker. */
fun registrationCompletedKodein(): DI = registrationCompletedDi
