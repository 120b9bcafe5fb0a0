package inject

import app.di11.AppDi
import app.di13.CoreViewModule
import navigation.di.coreNavigationModule
import org.kodein.di.DI

/**
 * The graph extends AppDi.di, then imports the feature modules.
 */
var di: DI = DI {
    extend(
        AppDi.di
    )
    import(ProfileSharingModule.profileSharingModule)
    import(CoreViewModule.module)
    import(coreNavigationModule)
}
    /**
     * Only this file can replace the container.
     */
    private set
