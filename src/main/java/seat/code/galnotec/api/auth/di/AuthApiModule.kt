/*
 * Registers the auth API with Kodein. One AuthRetrofitService is created and shared, while each
 * AuthApi lookup builds a new AuthRetrofitApi around it.
 */
package seat.code.galnotec.api.auth.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import retrofit2.Retrofit
import seat.code.galnotec.api.auth.AuthApi
import seat.code.galnotec.api.auth.AuthRetrofitApi
import seat.code.galnotec.api.auth.AuthRetrofitService

val authApiModule = DI.Module("authApiModule") {
    bind<AuthRetrofitService>() with singleton {
        // Needs a Retrofit binding from another module.
        instance<Retrofit>().create(AuthRetrofitService::class.java)
    }
    bind<AuthApi>() with provider {
        AuthRetrofitApi(instance())
    }
}
