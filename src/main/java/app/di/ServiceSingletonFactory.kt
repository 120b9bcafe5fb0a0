/*
 * Supplies the singleton binding with a new CrashReporter, ignoring the binding context it is
 * handed.
 */
package app.di

import org.kodein.di.bindings.NoArgBindingDI
import app.crash.CrashReporter

internal object ServiceSingletonFactory : (NoArgBindingDI<out Any>) -> CrashReporter {

    override fun invoke(p: NoArgBindingDI<out Any>) = CrashReporter()
}
