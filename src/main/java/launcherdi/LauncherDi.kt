/*
 * Builds the launcher's DI container once and returns it from launcherKodein. The use cases and
 * the presenter are bound with providers, so each request builds a new one.
 */
package launcherdi

import app.di13.coreViewModule
import app.splash.LauncherPresenter
import appdi.appDi
import navigation.di.getCoreNavigationModule
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import splash.domain.usecase.GetSplashNavigationUseCase
import splash.domain.usecase.GetUserStateWithTimeOutUseCase

/**
 * The launcher's container: the root container plus the splash use cases and presenter.
 */
private val launcherDi: DI by lazy {
    DI {
        extend(appDi())
        import(coreViewModule)
        import(getCoreNavigationModule())
        // Each use case takes one dependency, resolved by type from the imported or root bindings.
        bind<GetUserStateWithTimeOutUseCase>() with provider { GetUserStateWithTimeOutUseCase(instance()) }
        bind<GetSplashNavigationUseCase>() with provider { GetSplashNavigationUseCase(instance()) }
        // The first two arguments are chosen by tag, the main and background coroutine scopes, so
        // their order matters; the untagged ones resolve by parameter type.
        bind<LauncherPresenter>() with provider {
            LauncherPresenter(
                instance(tag = "coroutine_scope:main"),
                instance(tag = "coroutine_scope:bg"),
                instance(),
                instance(),
            )
        }
    }
}

fun launcherKodein(): DI = launcherDi
