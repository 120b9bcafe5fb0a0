/*
 * Registers the JSON serializer and the preference stores in Kodein. One shared Moshi instance
 * feeds every parser, which session and offline storage use.
 */
package app.storage

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import android.content.Context
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import parsing.ParserProvider
import app.preferences2.AppPreferences
import app.preferences2.OfflinePreferences
import app.preferences2.SecurePreferences
import app.preferences2.SessionStorage

/**
 * Kodein DI module for storage: the tagged serializer, its parser provider and the preference stores.
 */
val module = DI.Module("storageModule") {

    // ------------------ Serializer ------------------
    bind<Moshi>(tag = "for_serialize_deserialize") with singleton {
        // Declared as a singleton, so every parser shares this one Moshi instance, built with
        // reflective Kotlin adapters.
        Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
    }

    // The tag must match the Moshi binding exactly, or resolution fails. As a provider binding, it
    // creates a new parser on each request.
    bind<ParserProvider>() with provider {
        ParserProvider(
            instance<Moshi>(tag = "for_serialize_deserialize")
        )
    }

    // ------------------ Preferences ------------------
    bind<SecurePreferences>() with provider { SecurePreferences() }

    // Context is not bound here, so it must come from another module in the container.
    bind<AppPreferences>() with provider {
        AppPreferences(
            context = instance<Context>(),
            storagePreferences = instance<SecurePreferences>()
        )
    }

    // Every provider here builds a fresh store, along with a new SecurePreferences, on each
    // injection.
    bind<SessionStorage>() with provider {
        SessionStorage(
            context = instance<Context>(),
            storagePreferences = instance<SecurePreferences>(),
            parser = instance<ParserProvider>()
        )
    }

    bind<OfflinePreferences>() with provider {
        OfflinePreferences(
            context = instance<Context>(),
            storagePreferences = instance<SecurePreferences>(),
            parser = instance<ParserProvider>()
        )
    }
}
