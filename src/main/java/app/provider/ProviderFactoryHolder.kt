/*
 * Returns the wrapped provider's getStatus result unchanged from getFactory.
 */
package app.provider

import networkmonitor.NetworkStatusProvider
import result.Result

class ProviderFactoryHolder(
    private val provider: NetworkStatusProvider,
) {
    fun getFactory(): Result<Unit, Unit> {
        return provider.getStatus()
    }
}
