package app.bicycle.di

import app.booking.di.finishBookingModule
import app.core.di
import app.coreview.coreViewModule
import app.location.di.locationTrackingModule
import app.network.networkStatusModule
import app.permissions.permissionsModule
import app.review.inAppReviewModule
import navigation.di.coreNavigationModule
import org.kodein.di.DI

/**
 * Root container for the app. A var with a private setter, so it can only be replaced from within
 * this file.
 */
var appDi: DI = DI {
    // extend copies the bindings of the shared core container, so the modules imported below can
    // resolve its types.
    extend(di)
    import(sysaRaModule)
    import(coreViewModule)
    import(coreNavigationModule)
    import(locationTrackingModule)
    import(networkStatusModule)
    import(finishBookingModule)
    import(inAppReviewModule)
    import(permissionsModule)
}
    private set
