/*
 * Registers the notification API bindings in Kodein; NotificationApi resolves to the Retrofit
 * implementation, which needs a Retrofit instance bound in the same container.
 */
package seat.code.galnotec.api.notifications.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import retrofit2.Retrofit
import seat.code.galnotec.api.notifications.NotificationApi
import seat.code.galnotec.api.notifications.NotificationRetrofitApi
import seat.code.galnotec.api.notifications.NotificationRetrofitService

val notificationsApiModule = DI.Module("notificationsApiModule") {
    bind<NotificationRetrofitService>() with singleton { instance<Retrofit>().create(NotificationRetrofitService::class.java) }
    // The provider builds a new wrapper on each request, but every wrapper shares the singleton
    // service.
    bind<NotificationApi>() with provider { NotificationRetrofitApi(instance()) }
}
