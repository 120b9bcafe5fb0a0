package app.sysara.di

import app.booking.finish.finishBookingModule
import app.checkout.checkoutModule
import app.core.di.appDi
import app.location.tracking.locationTrackingModule
import app.navigation.coreNavigationModule
import app.permissions.PERMISSIONS_MODULE
import app.review.inapp.inAppReviewModule
import org.kodein.di.DI

/**
 * Declared as var with a private setter, so only this file can swap the container. Every import
 * disallows overrides, so two modules binding the same type fail at startup.
 */
var sysaRaDi: DI = DI {

    extend(appDi, allowOverride = false)
    import(sysaRaModule, allowOverride = false)
    import(PERMISSIONS_MODULE, allowOverride = false)
    import(locationTrackingModule, allowOverride = false)
    import(coreNavigationModule, allowOverride = false)
    import(inAppReviewModule, allowOverride = false)
    import(checkoutModule, allowOverride = false)
    import(finishBookingModule, allowOverride = false)
}
    /**
     * Keeps the setter private so other files can read the container but never replace it.
     */
    private set
