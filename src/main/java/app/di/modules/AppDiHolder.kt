package app.di.modules

import app.di.core.ServiceLoaderProviders
import org.kodein.di.DI

/** DI that extends the shared providers and imports the Braze provider module. */
val appDi = DI {
    // Every shared provider is available here, and the Braze bindings are added on top.
    extend(ServiceLoaderProviders.allProviders)
    import(brazeModule)
}
