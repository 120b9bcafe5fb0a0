/*
 * Builds a Kodein DI module for push notifications: device registration, push-token handling,
 * eight notification channels, and the renderer and dispatcher that use them. Every binding is a
 * provider, so each lookup constructs new objects rather than reusing one shared instance.
 * Context, DevicesApi and AppPreferences are resolved from whatever container imports this module.
 */
package app.di12

import android.content.Context
import app.devices.repository.DevicesRepository
import app.devices.repository.DevicesRepositoryImpl
import app.devices.repository.FirebaseTokenSource
import app.notification.AllPushNotificationRenderer
import app.notification2.PushNotificationDispatcher
import app.preferences2.AppPreferences
import auth.token.TokenFetcher
import auth.token.TokenStore
import devices.DeviceRegistrar
import devices.DeviceRegistrarImpl
import sybenia.Channel1110
import sybenia.Channel1111
import sybenia.Channel1112
import sybenia.Channel1113
import sybenia.Channel1114
import sybenia.Channel1115
import sybenia.Channel1116
import sybenia.Channel1117
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import seat.code.galnotec.api.devices.DevicesApi

val pushFeatureModule = DI.Module("pushFeatureModule") {

	//feature:push
	bind<DeviceRegistrar>() with provider {
		DeviceRegistrarImpl(instance<DevicesApi>())
	}
	bind<DevicesRepository>() with provider {
		DevicesRepositoryImpl(
			instance(),
			instance<AppPreferences>(),
			instance<FirebaseTokenSource>()
		)
	}
	// Because DevicesRepository is a provider binding, TokenFetcher and TokenStore each get their
	// own repository instance, not a shared one.
	bind<TokenFetcher>() with provider { TokenFetcher(instance<DevicesRepository>()) }
	bind<FirebaseTokenSource>() with provider { FirebaseTokenSource() }
	bind<TokenStore>() with provider { TokenStore(instance<DevicesRepository>()) }

	//push channels
	bind<Channel1110>() with provider { Channel1110(instance<Context>()) }
	bind<Channel1111>() with provider { Channel1111(instance<Context>()) }
	bind<Channel1112>() with provider { Channel1112(instance<Context>()) }
	bind<Channel1113>() with provider { Channel1113(instance<Context>()) }
	bind<Channel1114>() with provider { Channel1114(instance<Context>()) }
	bind<Channel1115>() with provider { Channel1115(instance<Context>()) }
	bind<Channel1116>() with provider { Channel1116(instance<Context>()) }
	bind<Channel1117>() with provider { Channel1117(instance<Context>()) }

	//push renderer
	bind<AllPushNotificationRenderer>() with provider {
		// Channel1112 is passed first, ahead of 1110 and 1111, so the argument order follows the
		// renderer's parameters, not the channel numbering.
		AllPushNotificationRenderer(
			instance<Channel1112>(),
			instance<Channel1110>(),
			instance<Channel1111>(),
			instance<Channel1113>(),
			instance<Channel1114>(),
			instance<Channel1115>(),
			instance<Channel1116>(),
			instance<Channel1117>(),
		)
	}
	bind<PushNotificationDispatcher>() with provider {
		// Creating a dispatcher therefore also creates a new renderer and all eight of its
		// channels.
		PushNotificationDispatcher(instance<AllPushNotificationRenderer>())
	}
}
