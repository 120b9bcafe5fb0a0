/*
 * App Startup initializer that defers network monitoring until the application reports it has
 * started. The deferred block stores the context in NetworkContextHolder, then initializes the
 * NetworkStatusProvider resolved from that holder's DI container. It declares no dependencies on
 * other initializers.
 */
package seat.code.galnotec.core.networkmonitor.bootstrap

import android.content.Context
import androidx.startup.Initializer
import app.bootstrap.onApplicationStarted
import app.network2.NetworkContextHolder
import org.kodein.di.instance
import networkmonitor.NetworkStatusProvider

class NetworkMonitorBootstrap : Initializer<Unit> {
	/**
	 * The Kodein delegate resolves on first access, inside startMonitoring, which runs only after
	 * NetworkContextHolder.init.
	 */
	private val networkProvider: NetworkStatusProvider by NetworkContextHolder.di.instance()

	private fun startMonitoring() {
		networkProvider.initialize()
	}

	override fun create(context: Context) {
		launchMonitoring(context)
	}

	fun launchMonitoring(context: Context) {
		onApplicationStarted {
			NetworkContextHolder.init(context)
			startMonitoring()
		}
	}

	override fun dependencies(): MutableList<Class<out Initializer<*>>> {
		return mutableListOf()
	}
}
