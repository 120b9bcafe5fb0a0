/*
 * Binds the session API chain in Kodein: a singleton SessionRetrofitService proxy built from the
 * bound Retrofit, and a SessionApi that wraps it.
 */
package seat.code.android.core.telematics.continental.api.session.di

import retrofit2.Retrofit

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton

import seat.code.android.core.telematics.continental.api.build
import seat.code.android.core.telematics.continental.api.session.SessionApi
import seat.code.android.core.telematics.continental.api.session.SessionRetrofitApi
import seat.code.android.core.telematics.continental.api.session.SessionRetrofitService

internal val sessionApiModule = DI.Module(name = "SessionApiModule") {
    // The provider creates a new SessionRetrofitApi on each lookup, and every instance shares the
    // singleton service.
    bind<SessionApi>() with provider {
        SessionRetrofitApi(instance())
    }

    bind<SessionRetrofitService>() with singleton {
        instance<Retrofit>().build()
    }
}
