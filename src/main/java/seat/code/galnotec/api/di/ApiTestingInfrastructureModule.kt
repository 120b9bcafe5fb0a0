/*
 * Builds the network stack for tests in a Kodein module, with Retrofit pointed at a local
 * MockWebServer instead of a real backend. A Retrofit call passes through the OkHttpClient's
 * interceptors to the mock server, and responses are decoded as JSON:API documents by a converter
 * backed by the Moshi binding.
 */
package seat.code.galnotec.api.di

import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.Date
import moe.banana.jsonapi2.JsonApiConverterFactory
import moe.banana.jsonapi2.ResourceAdapterFactory
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.mockwebserver.MockWebServer
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import retrofit2.Retrofit
import seat.code.galnotec.api.extensions.addEnumJsonAdapters
import seat.code.galnotec.api.instrumentation.interceptor.JsonApiInterceptor
import seat.code.galnotec.api.instrumentation.interceptor.OfflineInterceptor
import seat.code.galnotec.api.instrumentation.interceptor.ResponseInterceptor

/**
 *
 * The di context that provides basic rest utilities for mocking in tests.
 */

public val apiTestingInfrastructureModule = DI.Module(name = "apiTestingInfrastructureModule") {

    // This is a provider, so each lookup builds a fresh Moshi, unlike the singletons below.
    // Retrofit keeps the one it gets when it is first built.
    bind<Moshi>() with provider {
        // Registers the types from getJsonApiTypes, so JSON:API resources can be mapped to classes
        // by their type name.
        val polymorphicFactory = ResourceAdapterFactory
            .builder()
            .add(*getJsonApiTypes().toTypedArray())
            .build()

        // Moshi checks adapters in the order they were added, so the resource factory and Date
        // adapter win over the reflective KotlinJsonAdapterFactory, which is the fallback.
        Moshi.Builder()
            .add(polymorphicFactory)
            .add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
            .addEnumJsonAdapters()
            .add(KotlinJsonAdapterFactory())
            .build()
    }

    // The constructor argument is resolved from the container by its inferred type.
    bind<ResponseInterceptor>() with singleton { ResponseInterceptor(instance()) }

    bind<OfflineInterceptor>() with singleton { OfflineInterceptor() }

    bind<MockWebServer>() with singleton { MockWebServer() }

    bind<JsonApiInterceptor>() with singleton { JsonApiInterceptor() }

    // Interceptors run in the order added. At BODY level, logging prints full request and response
    // bodies.
    bind<OkHttpClient>() with singleton {
        val logging = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY }

        val okHttpClientBuilder = OkHttpClient.Builder()
            .addInterceptor(logging)
            .addInterceptor(instance<ResponseInterceptor>())
            .addInterceptor(instance<JsonApiInterceptor>())

        okHttpClientBuilder.build()
    }

    bind<Retrofit>() with singleton {

        // Because MockWebServer is a singleton, this is the same server that tests queue responses
        // on.
        val baseUrl = instance<MockWebServer>().url("/")
        val okHttpClient = instance<OkHttpClient>()
        val moshi = instance<Moshi>()

        Retrofit.Builder()
            .apply {
                baseUrl(baseUrl)
                client(okHttpClient)
                // This is the only converter, so every body goes through JSON:API with the Moshi
                // above.
                addConverterFactory(JsonApiConverterFactory.create(moshi))
            }
            .build()
    }
}
