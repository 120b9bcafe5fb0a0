package app.trip.di

import app.di11.AppDi
import navigation.di.coreNavigationModule
import org.kodein.di.DI

/**
 * Child container: app-wide bindings are inherited, while this module's bindings live only here.
 */
val tripDi = DI {
    extend(AppDi.di)
    import(tripOnboardingModule)
    import(coreNavigationModule)
}
