/*
 * Builds the application DI container, importing only the internal core-view bindings.
 */
package app.di13

import org.kodein.di.DI

val module = DI {
    import(coreViewInternalModule, allowOverride = false)
}
