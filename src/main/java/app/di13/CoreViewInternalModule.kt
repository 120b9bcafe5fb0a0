/*
 * Declares a module whose provider builds a new CoreViewInternal on every lookup.
 */
package app.di13

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.provider

import wx.CoreViewInternal

internal val coreViewInternalModule = DI.Module(
    name = "coreViewInternalModule", allowSilentOverride = false
) {
    // Because this is a provider, no instance is shared between lookups.
    bind<CoreViewInternal>() with provider {
        CoreViewInternal()
    }
}
