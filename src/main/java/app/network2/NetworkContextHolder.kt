/*
 * Stores the Context that the network bindings use and builds a container from those bindings, so
 * init must run before anything is resolved.
 */
package app.network2

import android.content.Context
import org.kodein.di.DI

object NetworkContextHolder {

    lateinit var NETWORK_CONTEXT: Context

    fun init(context: Context) {
        NETWORK_CONTEXT = context
    }

    val di = DI(allowSilentOverride = false) {
        import(NetworkMonitorModules.module)
    }
}
