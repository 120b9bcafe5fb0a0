/*
 * Builds the root container by extending AppDi and importing booking-edit and core view bindings.
 */
package app.booking.di4

import app.di11.AppDi
import app.di13.coreViewModule
import org.kodein.di.DI

object AppModule {

    val module = DI(allowSilentOverride = false) {
        extend(AppDi.di)
        import(EditBookingModule.editBookingModule)
        import(coreViewModule)
    }
}
