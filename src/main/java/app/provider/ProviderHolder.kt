/*
 * Keeps a NetworkStatusProvider in a private field and declares no members that use it.
 */
package app.provider

import networkmonitor.NetworkStatusProvider

class ProviderHolder(private val provider: NetworkStatusProvider)
