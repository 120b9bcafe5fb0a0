/*
 * Keeps a NetworkStatusProvider in a private field and declares no members that use it.
 */
package app.provider

import networkmonitor.NetworkStatusProvider

class ProviderHolderSecond(private val provider: NetworkStatusProvider)
