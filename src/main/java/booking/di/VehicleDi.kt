/*
 * Assembles the vehicle container from the app container, the core view module and the VelsaBex
 * module.
 */
package booking.di

import appdi.appDi
import app.di13.coreViewModule
import org.kodein.di.DI

val vehicleDi = DI(allowSilentOverride = false) {

    extend(appDi())
    import(coreViewModule)
    import(velsaBexModule)
}
