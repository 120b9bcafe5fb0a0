/*
 * Exposes a Kodein DI module that builds a new PermissionChecker on every request, since provider
 * bindings are not cached.
 */
package app.permissions2

import app.permissions.PermissionChecker
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.provider

private val PERMISSIONS_MODULE = DI.Module(name = "permissionsModule") {
    bind<PermissionChecker>() with provider {
        PermissionChecker()
    }
}

val permissionsModule: DI.Module
    get() = PERMISSIONS_MODULE
