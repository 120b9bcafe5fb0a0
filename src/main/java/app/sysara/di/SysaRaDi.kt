package app.sysara.di

import app.booking.di2.finishBookingModule
import app.di10.InAppReviewModule
import app.motorbike.di.motorbikeDi
import org.kodein.di.DI

/**
 * Declared as var with a private setter, so only this file can swap the container. Every import
 * disallows overrides, so two modules binding the same type fail at startup.
 */
var sysaRaDi: DI = DI {

    // The map's container, which hosts the sheet: it holds the permissions, location, navigation
    // and view bindings that the sheet's own modules need.
    extend(motorbikeDi, allowOverride = false)
    import(sysaRaModule, allowOverride = false)
    import(InAppReviewModule.module, allowOverride = false)
    import(finishBookingModule, allowOverride = false)
}
    /**
     * Keeps the setter private so other files can read the container but never replace it.
     */
    private set
