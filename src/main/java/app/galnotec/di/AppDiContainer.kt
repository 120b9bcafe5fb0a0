/*
 * Builds one Kodein container from the base container returned by appdi.appDi(), adds several
 * feature modules and a Tracker binding, and returns it through getDi and appDi.
 */
package app.galnotec.di

import app.di11.AppDi
import app.di13.coreViewModule
import navigation.di.getCoreNavigationModule
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton
import scanner.di.scannerModule

private var di: DI = DI {
    extend(appdi.appDi())
    import(selveTixModule)
    import(coreViewModule)
    import(scannerModule)
    import(getCoreNavigationModule())
    // With singleton, every lookup of Tracker from this container returns the same instance.
    bind<tracking.Tracker>() with singleton { tracking.Tracker() }
}

fun getDi(): DI = di

/** The QR start screen's container. */
val appDi: DI get() = di
