package booking.di2

import app.di11.AppDi
import app.di13.coreViewModule
import org.kodein.di.DI

object AppDiHolder {
    /**
     * With allowSilentOverride set to false, a type bound twice across the extended and imported
     * modules is rejected instead of one binding quietly replacing the other.
     */
    private val module = DI(
        allowSilentOverride = false,
        init = AppDiInitializer.init
    )

    /**
     * Provides access to the DI container.
     *
     * @return The DI container.
     */
    fun getModule() = module

    /**
     * Singleton object holding the initializer of the DI container.
     */
    private object AppDiInitializer {
        /**
         * Extends the application DI and imports the modules of this feature.
         */
        val init: DI.MainBuilder.() -> Unit = {
            extend(AppDi.di)
            import(coreViewModule)
            import(AlvaLinValvoVanSheetModuleHolder.getModule())
        }
    }
}
