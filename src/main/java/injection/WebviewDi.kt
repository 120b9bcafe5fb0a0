/*
 * Builds the web page screen's container lazily on first access, on top of the root container's
 * bindings; ContactPresenter is bound with a provider, so every request gets a fresh presenter.
 */
package injection

import app.contact.ContactPresenter
import appdi.appDi
import navigation.di.getCoreNavigationModule
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.provider

/**
 * The web page screen's container: the root container plus the navigator and its presenter.
 */
val webviewDI: DI by lazy {
    DI {
        extend(appDi())
        import(getCoreNavigationModule())
        bind<ContactPresenter>() with provider { ContactPresenter() }
    }
}
