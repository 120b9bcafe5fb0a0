package booking3

import app.di11.AppDi
import navigation.di.coreNavigationModule
import org.kodein.di.DI

object BookingDi {

    val di = DI {
        // Extending reuses the app container's bindings, so these feature modules can resolve
        // app-wide dependencies without redeclaring them.
        extend(AppDi.di)
        import(BookingModule.module)
        import(coreNavigationModule)
    }
}
