/*
 * Extends the root container with trip and core view bindings.
 */
package trip.di

import app.di13.coreViewModule
import appdi.appDi as rootDi
import org.kodein.di.DI

var appDi = DI {
    extend(rootDi())
    import(tripModule)
    import(coreViewModule)
}
    private set
