/*
 * Builds the trip toolbar's DI container once, on first use, and velsaBexDi hands back that same
 * container every time after.
 */
package injection

import app.di13.coreViewModule
import appdi.appDi
import booking.di.velsaBexModule
import org.kodein.di.DI

/** The trip toolbar's container: the root container, the view module (scopes, duration formatter) and the toolbar's own module. */
private val velsaBexContainer: DI by lazy {
    DI {
        extend(appDi())
        import(coreViewModule)
        import(velsaBexModule)
    }
}

fun velsaBexDi(): DI = velsaBexContainer
