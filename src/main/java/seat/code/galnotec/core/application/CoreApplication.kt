/*
 * Base Application whose onCreate runs the two abstract setup hooks interleaved with fixed global
 * wiring. setupDependencies runs before this instance is published as the shared application and
 * permissions context, and setupComponents runs after that. The rest of onCreate optionally plants
 * a debug log tree, requests the latest Maps renderer and registers ApplicationObserver on the
 * process lifecycle. Startup is marked ready as the last step.
 */
package seat.code.galnotec.core.application

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import app.bootstrap.ApplicationStartStore
import app.base.BaseApplication
import com.google.android.gms.maps.MapsInitializer
import app.di11.application
import logging.Logger
import app.permissions.PermissionsRegistry

abstract class CoreApplication: BaseApplication(), LifecycleObserver {

    private fun observeAppLifecycle() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(ApplicationObserver())
    }

    /**
     * Receives the renderer Maps actually chose, which can differ from the requested one; values
     * other than LATEST and LEGACY log nothing.
     */
    private fun logRendererVersion(
            renderer: MapsInitializer.Renderer,
    ) = when (renderer) {
        MapsInitializer.Renderer.LATEST -> Logger.info("GoogleMaps - The latest version of the renderer is used.")
        MapsInitializer.Renderer.LEGACY -> Logger.info("GoogleMaps - The legacy version of the renderer is used.")
        else -> Unit
    }

    /**
     * With the default taken from verbose (false), the when falls through to Unit and no tree is
     * planted.
     */
    private fun setupLogging(
        debug: Boolean = verbose,
    ) = when (debug) {
        true -> Logger.plant(Logger.DebugTree())
        else -> Unit
    }

    abstract fun setupDependencies()

    abstract fun setupComponents()

    override fun onCreate() {
        super.onCreate()

        setupDependencies()
        initNetworkMonitoring()
        initTracking()
        setupComponents()
        setupLogging()

        initMapsRenderer()

        observeAppLifecycle()
        startBackgroundWork()
    }

    private fun initNetworkMonitoring() {
        // Stores this instance in the shared application property from app.di11.
        application = this
    }

    private fun initMapsRenderer() {
        // The callback reports the renderer in use, not the one requested here.
        MapsInitializer.initialize(this, MapsInitializer.Renderer.LATEST, ::logRendererVersion)
    }

    private fun initTracking() {
        // Gives the permissions registry this application as its Context.
        PermissionsRegistry.PERMISSIONS_APPLICATION_CONTEXT = this
    }

    private fun startBackgroundWork() {
        // Called last, so readiness is signalled only after every earlier step in onCreate has
        // completed.
        ApplicationStartStore.markReady()
    }

    companion object {
        private val verbose = false
    }
}
