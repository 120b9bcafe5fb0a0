package app.di

import an.i_2
import app.crash.CrashReporter

/**
 * Supplies the CrashReporter for the binding in ExceptionsModule.
 */
internal object ServiceSingletonFactory : (i_2<out Any>) -> CrashReporter {

    /**
     * Builds a new CrashReporter on each call and does not read p.
     */
    override fun invoke(p: i_2<out Any>) = CrashReporter()
}
