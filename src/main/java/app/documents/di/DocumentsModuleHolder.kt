/*
 * Declares the dependency-injection bindings for the document upload feature: a profile document
 * gateway and repository sit under the use cases, and the use cases feed three presenters. Kodein
 * builds each object only when it is requested, matching constructor parameters by type. The
 * presenters also need two coroutine scopes, which they request by tag.
 */
package app.documents.di

import app.data.repository.ConfigurationStore
import app.data.repository.DocumentRepository
import app.data.repository.DocumentRepositoryImpl
import app.data.repository.InMemoryConfigurationStore
import app.document.GetCachedDataUseCase
import app.document.GetDataUseCase
import app.document.GetDocumentsConfigurationUseCase
import app.document.GetLanguageMapUseCase
import app.document.SaveDocumentsConfigurationUseCase
import app.document.UpdateDocumentUseCase
import app.document.UploadDocumentUseCase
import app.documents.DocumentConfiguration
import app.profile.documents.ProfileDocumentGateway
import app.profile.documents.ProfileDocumentService
import tracking.Tracker
import documents.UploadDocumentsComposerPresenter
import documents.UploadDocumentsPresenter
import documents.UploadSingleDocumentPresenter
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton

object DocumentsModuleHolder {

    /**
     * This module takes effect only once it is imported into a DI container. Kodein rejects a
     * second binding for the same type unless overriding is allowed.
     */
    val documentsModule = DI.Module("DocumentsModule") {
        // Every binding here uses provider, so each request yields a fresh object; only the
        // configuration list and the tracker are shared.
        bind<ProfileDocumentGateway>() with provider { ProfileDocumentService(instance()) }
        bind<DocumentRepository>() with provider { DocumentRepositoryImpl(instance()) }
        // The list is the only mutable shared state here. Any consumer that resolves
        // MutableList<DocumentConfiguration> gets the same list and sees the same entries, even
        // though each store is built fresh.
        bind<MutableList<DocumentConfiguration>>() with singleton { mutableListOf<DocumentConfiguration>() }
        bind<ConfigurationStore>() with provider { InMemoryConfigurationStore(instance()) }
        // Kodein resolves these named arguments by their parameter types. If no binding in the
        // container matches, it fails at the moment of request.
        bind<GetDocumentsConfigurationUseCase>() with provider {
            GetDocumentsConfigurationUseCase(
                getRemoteAppConfigurationUseCase = instance(),
                localRepository = instance()
            )
        }
        bind<GetDataUseCase>() with provider { GetDataUseCase(instance()) }
        bind<SaveDocumentsConfigurationUseCase>() with provider { SaveDocumentsConfigurationUseCase(instance()) }
        bind<GetCachedDataUseCase>() with provider { GetCachedDataUseCase(instance()) }
        // This use case has no dependencies, so it is built directly.
        bind<GetLanguageMapUseCase>() with provider { GetLanguageMapUseCase() }
        bind<UploadDocumentUseCase>() with provider { UploadDocumentUseCase(instance()) }
        bind<UpdateDocumentUseCase>() with provider { UpdateDocumentUseCase(instance()) }
        // All three presenters receive this same Tracker.
        bind<Tracker>() with singleton { Tracker() }
        bind<UploadDocumentsComposerPresenter>() with provider {
            UploadDocumentsComposerPresenter(
                mainScope = instance(tag = "coroutine_scope:main"),
                backgroundScope = instance(tag = "coroutine_scope:bg"),
                saveRemoteDocumentConfigurationUseCase = instance(),
                getLocalDocumentConfigurationUseCase = instance(),
                removeLocalDocumentConfigurationUseCase = instance(),
                cleanLocalDocumentConfigurationUseCase = instance(),
                signOutUseCase = instance(),
                getNextStepNavigationCommandUseCase = instance(),
                tracker = instance<Tracker>(),
            )
        }
        // The explicit type arguments fix which use case binding fills each parameter, whatever
        // its declared type. For example, saveRemoteDocumentConfigurationUseCase receives the
        // GetDocumentsConfigurationUseCase binding.
        bind<UploadSingleDocumentPresenter>() with provider {
            UploadSingleDocumentPresenter(
                mainScope = instance(tag = "coroutine_scope:main"),
                backgroundScope = instance(tag = "coroutine_scope:bg"),
                saveRemoteDocumentConfigurationUseCase = instance<GetDocumentsConfigurationUseCase>(),
                getLocalDocumentConfigurationUseCase = instance<GetDataUseCase>(),
                cleanLocalDocumentConfigurationUseCase = instance<GetCachedDataUseCase>(),
                tracker = instance<Tracker>(),
            )
        }
        // Every argument here is resolved purely by the parameter's type, so adding a second
        // binding of the same type would make the lookup ambiguous.
        bind<UploadDocumentsPresenter>() with provider {
            UploadDocumentsPresenter(
                mainScope = instance(tag = "coroutine_scope:main"),
                backgroundScope = instance(tag = "coroutine_scope:bg"),
                postDocumentUseCase = instance(),
                updateDocumentUseCase = instance(),
                tracker = instance(),
            )
        }
    }
}
