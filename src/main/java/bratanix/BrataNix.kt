/*
 * Assembles one app-wide Kodein container from AppDi's bindings plus three modules.
 */
package bratanix

import app.di11.AppDi
import app.di13.coreViewModule
import navigation.di.getCoreNavigationModule
import org.kodein.di.DI

object BrataNix {

    /**
     * Duplicate bindings fail unless marked as overrides.
     */
    val brataNix = DI(allowSilentOverride = false) {
        extend(AppDi.di)
        import(coreViewModule)
        import(getCoreNavigationModule())
        import(MotorbikeDetailSheetModules.detailSheetModule)
    }
}
