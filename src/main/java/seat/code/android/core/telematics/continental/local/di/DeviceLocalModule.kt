/*
 * Kodein module for local device storage: one shared TelematicsPreferences per container, built
 * from the bound Application.
 */
package seat.code.android.core.telematics.continental.local.di

import android.app.Application
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import seat.code.android.core.telematics.continental.local.TelematicsPreferences
import seat.code.android.core.telematics.continental.local.device.DeviceLocal
import seat.code.android.core.telematics.continental.local.device.DeviceLocalPreferences

// The device id is kept in the telematics preferences of the Application the client module binds.
internal val deviceLocalModule = DI.Module(name = "DeviceLocalModule") {
    bind<TelematicsPreferences>() with singleton { TelematicsPreferences(instance<Application>()) }
    // The provider builds a fresh DeviceLocalPreferences on each request, but every one of them
    // wraps the single TelematicsPreferences above.
    bind<DeviceLocal>() with provider { DeviceLocalPreferences(instance()) }
}
