package seat.code.galnotec.api.profile.di

import retrofit2.Retrofit

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton

import seat.code.galnotec.api.profile.ProfileApi
import seat.code.galnotec.api.profile.ProfileRetrofitApi
import seat.code.galnotec.api.profile.ProfileRetrofitService

val profileApiModule = DI.Module(name = "profileApiModule") {

    // A provider builds a fresh ProfileRetrofitApi per lookup; that is cheap because it only wraps
    // the shared service.
    bind<ProfileApi>() with provider {
        ProfileRetrofitApi(instance())
    }

    // The service is created once from the Retrofit instance, which must be bound elsewhere in the
    // container.
    bind<ProfileRetrofitService>() with singleton {
        instance<Retrofit>().create(
            ProfileRetrofitService::class.java
        )
    }
}
