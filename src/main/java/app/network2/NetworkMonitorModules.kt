/*
 * Binds the stored Context and a NetworkStatusProvider built from it.
 */
package app.network2

import android.content.Context
import networkmonitor.NetworkStatusProvider
import networkmonitor.NetworkStatusSystemProvider
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton

object NetworkMonitorModules {
    val module = DI.Module("networkMonitorModule") {
        bind<Context>() with provider { NetworkContextHolder.NETWORK_CONTEXT }
        // Built once per container on first request, so init must have set the Context by then.
        bind<NetworkStatusProvider>() with singleton { NetworkStatusSystemProvider(instance()) }
    }
}
