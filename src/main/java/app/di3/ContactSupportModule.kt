/*
 * Defines a Kodein module that wires the contact support presenter to its data chain: profile API,
 * then profile data source, then payment forms repository, then repository facade, then presenter.
 * Every binding is a provider, so each lookup builds a fresh instance of the whole chain below it.
 */
package app.di3

import tracking.Tracker
import app.config3.requireConfiguration
import app.contactsupport.ContactSupportPresenter
import yv.ProfileDataProvider
import yv.ProfileDataSource
import app.profile4.ProfileRepositoryFacade
import forms.PaymentFormsProvider
import forms.PaymentFormsRepository
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import seat.code.galnotec.api.profile.ProfileApi

private val contactSupportModule = DI.Module("contactSupportModule") {
    bind<ProfileDataSource>() with provider {
        ProfileDataProvider(instance<ProfileApi>())
    }
    bind<PaymentFormsProvider>() with provider {
        PaymentFormsRepository(instance<ProfileDataSource>(), requireConfiguration())
    }
    bind<ProfileRepositoryFacade>() with provider {
        ProfileRepositoryFacade(
            repository = instance<PaymentFormsProvider>()
        )
    }
    // Neither Tracker nor ProfileApi is bound in this module, so they must come from whichever
    // container imports it.
    bind<ContactSupportPresenter>() with provider {
        ContactSupportPresenter(
            useCase = instance<ProfileRepositoryFacade>(),
            tracker = instance<Tracker>()
        )
    }
}

fun getContactSupportModule(): DI.Module {
    return contactSupportModule
}
