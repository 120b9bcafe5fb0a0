package injection2

import app.di11.AppDi
import app.di13.CoreViewModule
import org.kodein.di.DI

object DiContainer {

    private val diContainer: DI

    /**
     * Built once when the object is first accessed; overrides are disallowed, so a binding
     * duplicated across modules fails at construction.
     */
    init {
        diContainer = DI(
            allowSilentOverride = false,
            init = {
                extend(AppDi.getDi())
                importOnce(RealtimeFeatureModuleHolder.getModule(), allowOverride = false)
                importOnce(CoreViewModule.getModule(), allowOverride = false)
            }
        )
    }

    fun getDiContainer(): DI {
        return diContainer
    }
}
