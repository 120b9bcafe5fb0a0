package pushinjection

import app.devices.repository.DevicesRepository
import app.devices.repository.DevicesRepositoryImpl
import app.devices.repository.FirebaseTokenSource
import app.preferences2.AppPreferences
import appdi.appDi
import auth.token.TokenFetcher
import devices.DeviceRegistrar
import devices.DeviceRegistrarImpl
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import seat.code.galnotec.api.devices.DevicesApi

/**
 * The push container: the root container (session use cases, DevicesApi, AppPreferences) plus the
 * device registration chain TokenFetcher → DevicesRepositoryImpl → DeviceRegistrarImpl. These are
 * the device bindings of app/di12 pushFeatureModule, which also binds the notification renderers;
 * that module takes their place here once the renderers compile.
 */
private val pushDi: DI by lazy {
    DI {
        extend(appDi())
        bind<DeviceRegistrar>() with provider { DeviceRegistrarImpl(instance<DevicesApi>()) }
        bind<DevicesRepository>() with provider {
            DevicesRepositoryImpl(instance(), instance<AppPreferences>(), instance<FirebaseTokenSource>())
        }
        bind<TokenFetcher>() with provider { TokenFetcher(instance<DevicesRepository>()) }
        bind<FirebaseTokenSource>() with provider { FirebaseTokenSource() }
    }
}

fun pushDi(): DI = pushDi
