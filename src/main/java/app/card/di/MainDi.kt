/*
 * Builds one Kodein container on first use and returns that same instance to every caller of
 * mainDi(). It extends the app container, so instance() lookups also find that container's
 * bindings.
 */
package app.card.di

import app.di13.coreViewModule
import appdi.appDi
import navigation.di.getCoreNavigationModule
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton
import tracking.Tracker

/**
 * The card screens' container: the app container with the view and navigation modules, the card
 * bindings and the card screens' tracker.
 */
private val mainDi: DI by lazy {
    DI {
        extend(appDi())
        import(coreViewModule)
        import(getCoreNavigationModule())
        import(cardModule)
        bind<Tracker>() with singleton { Tracker() }
    }
}

fun mainDi(): DI = mainDi
