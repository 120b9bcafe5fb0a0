/*
 * Builds the HTTP and JSON stack for the backend API as a Kodein module. Two Moshi setups are
 * bound: a tagged one for meta parsing, and an untagged one with JSON:API resource types, dates
 * and enums that Retrofit and TokenAuthenticator receive. One OkHttpClient chains the interceptor
 * singletons, a disk cache and the authenticator, and Retrofit wraps it with the configured
 * backend host. Certificate pinning is added to both this client and the refresh client only when
 * the configuration enables it.
 */
package seat.code.galnotec.api.di

import app.config3.requireConfiguration
import java.util.Date
import java.util.concurrent.TimeUnit
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import retrofit2.Retrofit
import okhttp3.logging.HttpLoggingInterceptor
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import moe.banana.jsonapi2.JsonApiConverterFactory
import moe.banana.jsonapi2.ResourceAdapterFactory
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import retrofit2.converter.moshi.MoshiConverterFactory
import seat.code.galnotec.api.extensions.addEnumJsonAdapters
import seat.code.galnotec.api.instrumentation.interceptor.AuthInterceptor
import seat.code.galnotec.api.instrumentation.interceptor.CacheControlInterceptor
import seat.code.galnotec.api.instrumentation.interceptor.JsonApiInterceptor
import seat.code.galnotec.api.instrumentation.interceptor.OfflineInterceptor
import seat.code.galnotec.api.instrumentation.interceptor.ResponseInterceptor
import seat.code.galnotec.api.instrumentation.interceptor.ServiceInterceptor
import seat.code.galnotec.api.instrumentation.interceptor.TokenAuthenticator
import okhttp3.Cache
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient

/**
 * Kodein tag that selects the meta-parsing Moshi; injecting Moshi without it yields the untagged
 * binding.
 */
const val FOR_META_PARSING = "for_meta_parsing"

val apiInfrastructureModule = DI.Module("apiInfrastructureModule") {
    // 20 MiB
    val CACHE_SIZE_IN_BYTES = 20L * 1024 * 1024
    val connectTimeoutInSeconds = 35L
    val readTimeoutInSeconds = 35L
    val writeTimeoutInSeconds = 35L

    // Registers no resource types and no Date or enum adapters, unlike the untagged binding below.
    bind<Moshi>(FOR_META_PARSING) with singleton {
        val factory = ResourceAdapterFactory.builder().build()
        Moshi.Builder()
            .add(factory)
            .add(KotlinJsonAdapterFactory())
            .build()
    }

    // A provider, not a singleton: each injection builds a fresh Moshi and calls getJsonApiTypes()
    // again.
    bind<Moshi>() with provider {
        val factory = ResourceAdapterFactory.builder()
                .add(*getJsonApiTypes().toTypedArray())
            .build()

        // KotlinJsonAdapterFactory goes last because Moshi tries earlier adapters first, so the
        // Date, enum and resource adapters win for their types.
        Moshi.Builder()
            .add(factory)
            .add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
            .addEnumJsonAdapters()
            .add(KotlinJsonAdapterFactory())
            .build()
    }

    // A provider, so each injection makes a new Cache, capped at 20 MiB; the OkHttpClient
    // singleton resolves it only once.
    bind<Cache>() with provider { Cache(instance(), CACHE_SIZE_IN_BYTES) }

    bind<OkHttpClient>() with singleton {
        val cache: Cache = instance()
        val responseInterceptor: ResponseInterceptor = instance()
        val tokenAuthenticator: TokenAuthenticator = instance()
        val authInterceptor: AuthInterceptor = instance()
        val serviceInterceptor: ServiceInterceptor = instance()
        val jsonApiInterceptor: JsonApiInterceptor = instance()
        val cacheControlInterceptor: CacheControlInterceptor = instance()
        val offlineInterceptor: OfflineInterceptor = instance()
        val httpLoggingInterceptor: HttpLoggingInterceptor = instance()

        // Application interceptors run in the order added: logging, service, auth, JSON:API,
        // offline, then response, which is innermost even though it is added after the network
        // interceptor. CacheControlInterceptor runs between cache and network, so it sees only
        // calls that reach the network.
        val configuration = OkHttpClient.Builder()
            .cache(cache)
            .connectTimeout(connectTimeoutInSeconds, TimeUnit.SECONDS)
            .readTimeout(readTimeoutInSeconds, TimeUnit.SECONDS)
            .writeTimeout(writeTimeoutInSeconds, TimeUnit.SECONDS)
            .authenticator(tokenAuthenticator)
            .addInterceptor(httpLoggingInterceptor)
            .addInterceptor(serviceInterceptor)
            .addInterceptor(authInterceptor)
            .addInterceptor(jsonApiInterceptor)
            .addInterceptor(offlineInterceptor)
            .addNetworkInterceptor(cacheControlInterceptor)
            .addInterceptor(responseInterceptor)

        // Read once, when the singleton is first built, so a later configuration change does not
        // affect this client.
        if (requireConfiguration().SSL_PINNING_ENABLED) {
            configuration.certificatePinner(buildCertificatePinner())
        }

        configuration.build()
    }

    bind<HttpLoggingInterceptor>() with singleton {
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        // With level NONE the interceptor passes calls through without logging anything.
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        httpLoggingInterceptor
    }

    bind<ResponseInterceptor>() with singleton {
        ResponseInterceptor(instance())
    }

    // The refresh client has no authenticator or auth interceptor. A 401 on a
    // refresh call therefore cannot re-enter TokenAuthenticator and loop. Refresh calls are
    // pinned like the main client when pinning is enabled.
    bind<TokenAuthenticator>() with singleton {
        // Here JsonApiInterceptor runs before the logger, the reverse of the main client's order.
        val jsonApiInterceptor: JsonApiInterceptor = instance()
        val httpLoggingInterceptor: HttpLoggingInterceptor = instance()
        val client = OkHttpClient.Builder()
            .addInterceptor(jsonApiInterceptor)
            .addInterceptor(httpLoggingInterceptor)
            .apply {
                if (requireConfiguration().SSL_PINNING_ENABLED) {
                    certificatePinner(buildCertificatePinner())
                }
            }
            .build()
        // moshi resolves to the untagged provider, so the authenticator gets its own instance with
        // resource types registered.
        TokenAuthenticator(
            sessionPreferences = instance(),
            offlinePreferences = instance(),
            moshi = instance(),
            client = client
        )
    }

    bind<AuthInterceptor>() with singleton {
        AuthInterceptor(instance())
    }

    bind<ServiceInterceptor>() with singleton {
        ServiceInterceptor(instance(), instance())
    }

    bind<JsonApiInterceptor>() with singleton {
        JsonApiInterceptor()
    }

    bind<CacheControlInterceptor>() with singleton {
        CacheControlInterceptor()
    }

    bind<OfflineInterceptor>() with singleton {
        OfflineInterceptor()
    }

    bind<Retrofit>() with singleton {
        // No useMoshi argument is passed, so the default true selects JsonApiConverterFactory.create(moshi).
        buildRetrofit(
            requireConfiguration().BACKEND_HOST, instance(), instance()
        )
    }
}

// useMoshi selects which of the two Moshi based converter factories Retrofit gets
private fun buildRetrofit(
    baseUrl: String,
    client: OkHttpClient,
    moshi: Moshi,
    useMoshi: Boolean = true
): Retrofit {
    val retrofit = Retrofit.Builder()
        .apply {
            // The two branches cover both values, so exactly one converter factory is added.
            when {
                useMoshi -> addConverterFactory(JsonApiConverterFactory.create(moshi))
                !useMoshi -> addConverterFactory(MoshiConverterFactory.create(moshi))
            }
        }
        .client(client)
        .baseUrl(baseUrl)
        .build()
    return retrofit
}

/**
 * All three pins share one host pattern; OkHttp accepts a connection when any pin matches a
 * certificate in the chain.
 */
private fun buildCertificatePinner(): CertificatePinner {
    val hostname = requireConfiguration().SSL_PINNING_DOMAIN_PATTERN
    return CertificatePinner.Builder()
        .add(hostname, requireConfiguration().SSL_PINNING_PIN_1)
        .add(hostname, requireConfiguration().SSL_PINNING_PIN_2)
        .add(hostname, requireConfiguration().SSL_PINNING_PIN_3)
        .build()
}
