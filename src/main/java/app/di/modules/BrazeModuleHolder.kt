/*
 * Registers Braze and push-related services in a named Kodein module that appDi imports. Every
 * constructor argument is resolved with instance() from the DI that imports the module, so
 * bindings such as the context and the preferences source must be supplied elsewhere.
 */
package app.di.modules

import com.appboy.Appboy
import app.push2.PushRepository
import app.push2.PushRepositoryImpl
import app.station.session.SessionStationSource
import app.station.session.StationSource
import braze.notification.BrazeEnabledCheck
import braze.notification.RemoteMessageHandler
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

val brazeModule =
    DI.Module(name = "BrazeProviderModule") {
        // Each binding uses a provider, so every lookup builds a new object. Only
        // Appboy.getInstance decides whether the same instance comes back.
        bind<Appboy>() with provider { Appboy.getInstance(instance()) }
        bind<StationSource>() with provider { SessionStationSource(instance()) }
        bind<PushRepository>() with provider {
            // The braze argument resolves through the Appboy binding above, and each repository is
            // built on a fresh lookup of it.
            PushRepositoryImpl(
                context = instance(),
                braze = instance(),
                preferencesLocalDataSource = instance(),
            )
        }
        bind<BrazeEnabledCheck>() with provider { BrazeEnabledCheck(instance()) }
        bind<RemoteMessageHandler>() with provider { RemoteMessageHandler(instance()) }
    }
