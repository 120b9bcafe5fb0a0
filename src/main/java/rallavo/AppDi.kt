package rallavo

import app.di13.CoreViewModule
import basedi.baseDi
import navigation.di.getCoreNavigationModule
import org.kodein.di.DI

/**
 * Expose a [DI] instance that extends the base [DI] and imports the modules shared between features.
 */
val di = DI {
    extend(baseDi)

    // importOnce skips a module already imported under the same name, so overlapping imports with
    // baseDi do not fail.
    importOnce(
        CoreViewModule.getModule()
    )

    importOnce(
        registrationSharingModule
    )

    importOnce(
        getCoreNavigationModule()
    )
}
