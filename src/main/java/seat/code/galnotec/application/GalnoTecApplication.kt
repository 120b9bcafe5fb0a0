/*
 * Sets up app-wide state and starts startup work for the application. setupDependencies picks
 * settings and config by isDebugBuild and passes both to AppState, while setupComponents registers
 * screen tracking and runs every queued bootstrap command.
 */
package seat.code.galnotec.application

import app.config2.AppConfig
import appdi.appDi
import app.config3.AppState
import command.CommandQueue
import navigation.NavigationHelper
import org.kodein.di.instance
import seat.code.galnotec.core.application.CoreApplication

class GalnoTecApplication : CoreApplication() {

    override fun setupDependencies() {
        val settings = if (isDebugBuild)
            AppConfig.getDefaultSettings()
        else
            AppConfig.getSettings()

        val config = if (isDebugBuild)
            AppConfig.debugConfig(baseContext)
        else
            AppConfig.releaseConfig(baseContext)

        AppState.initialize(config, settings)
    }

    override fun setupComponents() {
        registerActivityLifecycleCallbacks(NavigationHelper.screenTracker)
        // The instance is resolved from the DI container through a lazy delegate when it is first
        // read on the next line.
        val bootstrapManager: CommandQueue by appDi().instance()
        bootstrapManager.executeAll()
    }

    companion object {
        /**
         * Fixed at false, so both branches above always take the stored-settings and
         * release-config path.
         */
        private val isDebugBuild = false
    }
}
