package app.motorcycle.di

import app.location.di.LocationTrackingModule
import app.permissions2.PermissionsModule
import app.di10.InAppReviewModule
import app.di13.CoreViewModule
import org.kodein.di.DI

/**
 * Application-wide container, assembled from the base container plus the feature modules imported
 * below.
 */
val di: DI =
    DI {
        // Inherits every binding of the base container. Kodein rejects a duplicate binding of the
        // same type unless an override is allowed.
        extend(app.base.di.AppDi.di)

        import(motorcycleSysaRaModule)

        import(module = CoreViewModule.module)

        import(navigation.di.coreNavigationModule)
        import(InAppReviewModule.module)

        import(app.booking.di2.FinishBookingDi.module)

        // Setup permissions.
        import(PermissionsModule.permissionsModule)

        // Setup location tracking.
        import(LocationTrackingModule.module)
    }
