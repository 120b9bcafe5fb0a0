/*
 * Re-exports the status provider from NetworkContextHolder's container and builds three holders on
 * demand.
 */
package app.network2

import app.provider.ProviderFactoryHolder
import app.provider.ProviderHolder
import app.provider.ProviderHolderSecond
import networkmonitor.NetworkStatusProvider
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

object NetworkStatusModules {
    val module = DI.Module("networkMonitorModule") {
        // Resolved lazily from the container that holds the network monitor bindings
        val networkStatusProvider: NetworkStatusProvider by NetworkContextHolder.di.instance()

        // The delegate fetches the other container's singleton on first read, so every request
        // here returns that one instance.
        bind<NetworkStatusProvider>() with provider { networkStatusProvider }
        // Each request makes a new holder, and the same holds for the two below.
        bind<ProviderHolderSecond>() with provider { ProviderHolderSecond(instance()) }
        bind<ProviderHolder>() with provider { ProviderHolder(instance()) }
        bind<ProviderFactoryHolder>() with provider { ProviderFactoryHolder(instance()) }
    }
}
