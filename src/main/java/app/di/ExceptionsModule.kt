/*
 * Registers CrashReporter in a Kodein module as an untagged singleton, built by
 * ServiceSingletonFactory when first retrieved and then reused.
 */
package app.di

import org.kodein.di.bindings.Singleton
import app.crash.CrashReporter
import org.kodein.type.generic
import org.kodein.di.DI

val ExceptionsModule = DI.Module("ExceptionsModule") {

    Bind(generic<CrashReporter>(), null, null)
        .with(Singleton(scope, contextType, explicitContext, generic<CrashReporter>(), null, true, ServiceSingletonFactory))
}
