package app.documents.di

import app.di13.coreViewModule
import appdi.appDi
import navigation.di.getCoreNavigationModule
import org.kodein.di.DI

/**
 * The container extends the application DI and adds the documents, core view and navigation modules
 * on top of it.
 */
private val diContainer: DI by lazy {
    DI {
        this.extend(appDi())
        this.import(DocumentsModuleHolder.documentsModule)
        this.import(coreViewModule)
        this.import(getCoreNavigationModule())
    }
}

fun documentsDi(): DI {
    return diContainer
}
