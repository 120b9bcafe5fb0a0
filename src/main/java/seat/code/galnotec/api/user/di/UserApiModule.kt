/*
 * Registers the user API in Kodein. The Retrofit service is created once and reused. Each UserApi
 * lookup gets a new UserRetrofitApi that wraps that same service.
 */
package seat.code.galnotec.api.user.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import retrofit2.Retrofit
import seat.code.galnotec.api.user.UserApi
import seat.code.galnotec.api.user.UserRetrofitApi
import seat.code.galnotec.api.user.UserRetrofitService

val userApiModule = DI.Module("userApiModule") {
    bind<UserRetrofitService>() with singleton {
        // A Retrofit binding must exist in the container, or resolving this singleton throws the
        // first time it is requested.
        val retrofit = instance<Retrofit>()
        retrofit.create(UserRetrofitService::class.java)
    }
    bind<UserApi>() with provider {
        UserRetrofitApi(instance())
    }
}
