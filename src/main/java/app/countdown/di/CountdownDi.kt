package app.countdown.di

import app.core.di.appDi
import app.permissions.PERMISSIONS_MODULE
import org.kodein.di.DI

val countdownDi: DI = DI {

    // With allowOverride false, a binding here that repeats one in appDi fails instead of
    // replacing it.
    extend(appDi, allowOverride = false)
    import(countdownModule, allowOverride = false)
    import(PERMISSIONS_MODULE, allowOverride = false)
}
