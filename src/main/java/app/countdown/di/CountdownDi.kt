/*
 * Builds a Kodein container that extends appDi() and adds two Tracker singletons, per-request
 * motorcycle and bicycle presenters, and the countdown and permissions modules. Overrides are
 * disabled throughout, so a type bound twice across these sources makes building the container
 * fail.
 */
package app.countdown.di

import appdi.appDi
import app.di13.coreViewModule
import app.permissions2.permissionsModule
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton
import lordetix.presentation.BicycleLordeTixPresenter
import lordetix.presentation2.MotorcycleLordeTixPresenter
import org.kodein.di.instance
import org.kodein.di.provider
import tracking.Tracker

val countdownDi: DI = DI {

    extend(appDi(), allowOverride = false)
    // The countdown timer (CountDownController) and the presenter's tracker.
    import(coreViewModule, allowOverride = false)
    bind<Tracker>() with singleton { Tracker() }
    // This fully qualified Tracker is a different type from the imported tracking.Tracker, so both
    // singletons coexist without an override conflict.
    bind<app.tracking.Tracker>() with singleton { app.tracking.Tracker() }
    // The motorcycle's and the bicycle's countdowns.
    bind<MotorcycleLordeTixPresenter>() with provider {
        // Each request builds a new presenter, and its five arguments are resolved by type from
        // this container.
        MotorcycleLordeTixPresenter(instance(), instance(), instance(), instance(), instance())
    }
    bind<BicycleLordeTixPresenter>() with provider { BicycleLordeTixPresenter(instance(), instance(), instance(), instance()) }
    import(countdownModule, allowOverride = false)
    import(permissionsModule, allowOverride = false)
}
