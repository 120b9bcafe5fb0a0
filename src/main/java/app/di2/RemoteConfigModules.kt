/*
 * Registers remote app-configuration bindings with Kodein; every binding but AppConfigSource is a
 * provider that builds a new object per lookup, with constructor arguments resolved from the
 * container by type.
 */
package app.di2

import app.config5.AppConfigurationRepository
import app.config5.AppConfigurationSource
import app.config5.LocalAppConfigurationRepository
import app.config5.RemoteAppConfigurationRepository
import appconfig.AppConfigRepository
import appconfig.AppConfigSource
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import remoteconfig.GetRemoteAppConfigurationUseCase
import remoteconfig.PrepareRemoteAppConfigurationUseCase

val remoteConfigModule = DI.Module("remoteConfigModule") {

    bind<AppConfigurationRepository>() with provider {
        LocalAppConfigurationRepository(instance())
    }

    bind<AppConfigurationSource>() with provider {
        RemoteAppConfigurationRepository(instance())
    }

    // Singleton, so every consumer of AppConfigSource shares one AppConfigRepository and any state
    // it holds; its two arguments are resolved on first request.
    bind<AppConfigSource>() with singleton {
        AppConfigRepository(instance(), instance())
    }

    bind<PrepareRemoteAppConfigurationUseCase>() with provider {
        PrepareRemoteAppConfigurationUseCase(instance())
    }

    bind<GetRemoteAppConfigurationUseCase>() with provider {
        GetRemoteAppConfigurationUseCase(instance())
    }
}
