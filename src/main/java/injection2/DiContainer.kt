/*
 * Builds one Kodein container when the object is first used: it extends appDi and imports the
 * realtime feature module and coreViewModule once each.
 */
package injection2

import app.di13.coreViewModule
import appdi.appDi
import org.kodein.di.DI

object DiContainer {

    private val diContainer: DI

    /**
     * With silent overrides off, a binding clash among these sources throws instead of quietly
     * replacing the earlier binding.
     */
    init {
        diContainer = DI(
            allowSilentOverride = false,
            init = {
                extend(appDi())
                importOnce(RealtimeFeatureModuleHolder.getModule(), allowOverride = false)
                importOnce(coreViewModule, allowOverride = false)
            }
        )
    }

    fun getDiContainer(): DI {
        return diContainer
    }
}
