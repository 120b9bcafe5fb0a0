/*
 * Assembles the production API module from the infrastructure module and nineteen feature API
 * modules, each of which contributes its own bindings.
 */
package seat.code.galnotec.api.di

import org.kodein.di.DI
import seat.code.galnotec.api.appconfiguration.di.appConfigurationsApiModule
import seat.code.galnotec.api.auth.di.authApiModule
import seat.code.galnotec.api.booking.di.bookingApiModule
import seat.code.galnotec.api.bookingoptions.di.bookingOptionsApiModule
import seat.code.galnotec.api.cards.di.cardsApiModule
import seat.code.galnotec.api.devices.di.devicesApiModule
import seat.code.galnotec.api.giracoins.di.giracoinsApiModule
import seat.code.galnotec.api.mobilityoptions.di.mobilityOptionsApiModule
import seat.code.galnotec.api.notifications.di.notificationsApiModule
import seat.code.galnotec.api.parkingarea.di.parkingAreasApiModule
import seat.code.galnotec.api.passes.di.passesApiModule
import seat.code.galnotec.api.profile.di.profileApiModule
import seat.code.galnotec.api.purchases.di.purchasesApiModule
import seat.code.galnotec.api.routes.di.routesApiModule
import seat.code.galnotec.api.service.di.serviceApiModule
import seat.code.galnotec.api.shift.di.shiftApiModule
import seat.code.galnotec.api.user.di.userApiModule
import seat.code.galnotec.api.vehicle.di.vehiclesApiModule
import seat.code.galnotec.api.vouchers.di.vouchersApiModule

/**
 * Bindings are matched by type when retrieved, so the import order is free. A feature module's
 * needs, such as the Retrofit instance devicesApiModule asks for, only have to be bound somewhere
 * in the final container.
 */
val apiModule = DI.Module(name = "apiModule") {
    import(apiInfrastructureModule)

    import(bookingApiModule)
    import(routesApiModule)
    import(profileApiModule)
    import(vehiclesApiModule)
    import(authApiModule)
    import(userApiModule)
    import(parkingAreasApiModule)
    import(bookingOptionsApiModule)
    import(devicesApiModule)
    import(cardsApiModule)
    import(mobilityOptionsApiModule)
    import(vouchersApiModule)
    import(giracoinsApiModule)
    import(passesApiModule)
    import(purchasesApiModule)
    import(notificationsApiModule)
    import(appConfigurationsApiModule)
    import(serviceApiModule)
    import(shiftApiModule)
}
