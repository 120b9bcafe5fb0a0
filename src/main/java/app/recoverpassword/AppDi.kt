package app.recoverpassword

import app.di13.CoreViewModule
import org.kodein.di.DI

/**
 * Builds on the core graph, so bindings not declared here, such as Tracker, come from it.
 */
object AppDi {
    val appDi: DI = DI {
        extend(app.core.AppDi.appDi)
        import(RecoverPasswordModule.module)
        import(CoreViewModule.getModule())
    }
}
