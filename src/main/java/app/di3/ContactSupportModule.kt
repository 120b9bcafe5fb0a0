package app.di3

import app.analytics.Tracker
import app.config3.requireConfiguration
import app.contactsupport.ContactSupportPresenter
import yv.ProfileDataProvider
import yv.ProfileDataSource
import app.profile4.ProfileRepositoryFacade
import app.profile.repository.ProfileRepository
import app.profile.repository.ProfileRepositoryImpl
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import seat.code.galnotec.api.profile.ProfileApi

/**
 * Every binding uses provider, so each lookup builds a fresh object graph.
 */
private val contactSupportModule = DI.Module("contactSupportModule") {
    bind<ProfileDataSource>() with provider {
        ProfileDataProvider(instance<ProfileApi>())
    }
    bind<ProfileRepository>() with provider {
        // requireConfiguration runs on each provider call, not once when the module is set up.
        ProfileRepositoryImpl(instance<ProfileDataSource>(), requireConfiguration())
    }
    bind<ProfileRepositoryFacade>() with provider {
        ProfileRepositoryFacade(
            dataSource = instance<ProfileRepository>()
        )
    }
    // The presenter gets the facade, not the repository, so profile access goes through
    // ProfileRepositoryFacade.
    bind<ContactSupportPresenter>() with provider {
        ContactSupportPresenter(
            dataSource = instance<ProfileRepositoryFacade>(),
            analyticsService = instance<Tracker>()
        )
    }
}

fun getContactSupportModule(): DI.Module {
    return contactSupportModule
}
