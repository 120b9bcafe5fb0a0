package bratanix

import app.di11.AppDi
import app.di13.CoreViewModule
import navigation.coreNavigationModule
import org.kodein.di.DI

object BrataNix {

    /**
     * allowSilentOverride = false makes any binding that repeats one from AppDi or an import fail
     * unless it is marked as an override.
     */
    val brataNix = DI(allowSilentOverride = false) {
        extend(AppDi.di)
        import(CoreViewModule.module)
        import(coreNavigationModule())
        import(MotorbikeDetailSheetModules.detailSheetModule)
    }
}
