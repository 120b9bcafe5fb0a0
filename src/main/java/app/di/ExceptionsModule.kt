package app.di

import an.t_2
import app.crash.CrashReporter
import cn.d_2
import cn.n_2
import cn.q_2
import org.kodein.di.DI

val ExceptionsModule = DI.Module("ExceptionsModule") {

    // Binds CrashReporter in this module, with ServiceSingletonFactory supplying the instance.
    c(d_2(q_2.d(object : n_2<CrashReporter>() {}.superType), CrashReporter::class.java), null, null)
        .a(t_2(b(), a(), f(), d_2(q_2.d(object : n_2<CrashReporter>() {}.superType), CrashReporter::class.java), null, true, ServiceSingletonFactory))
}
