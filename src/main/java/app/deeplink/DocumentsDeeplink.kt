/*
 * Provides two document deep links, both requiring sign-in and reading endpoints from
 * requireConfiguration() on each scheme call. The first maps a scheme straight to the documents
 * list entry. The second is curried: it first captures a document type and an update flag, then
 * takes the scheme and puts both values into the single-document query.
 */
package app.deeplink

import navigation.CacheEntry
import navigation.DeepLink as CacheKey
import app.config3.requireConfiguration

val DocumentsDeeplink: (String) -> CacheEntry = DocumentsDeeplinkFactory

val SingleDocumentDeeplink: (String, Boolean) -> (String) -> CacheEntry =
    SingleDocumentDeeplinkFactory

private object DocumentsDeeplinkFactory : (String) -> CacheEntry {
    override fun invoke(scheme: String): CacheEntry {
        val cacheKey = CacheKey.Builder()
            .scheme(scheme)
            .path("documents")
            .build()
        val configuration = requireConfiguration()

        return CacheEntry(
            cacheKey = cacheKey,
            isSignedInRequired = true,
            endpoints = configuration.endpoints(),
        )
    }
}

private object SingleDocumentDeeplinkFactory : (String, Boolean) -> (String) -> CacheEntry {
    override fun invoke(
        documentType: String,
        isUpdate: Boolean,
    ): (String) -> CacheEntry {
        return createLink(documentType, isUpdate)
    }

    /**
     * Gives the same result as invoke, and each call makes a new SingleDocumentLink, so equal
     * arguments still give separate objects.
     */
    fun createLink(
        documentType: String,
        isUpdate: Boolean,
    ): (String) -> CacheEntry {
        return SingleDocumentLink(documentType, isUpdate)
    }

    private class SingleDocumentLink(
        private val documentType: String,
        private val isUpdate: Boolean,
    ) : (String) -> CacheEntry {
        override fun invoke(scheme: String): CacheEntry {
            val cacheKey = CacheKey.Builder()
                .scheme(scheme)
                .path("single-document")
                .query(key = "documentType", value = documentType)
                .query(key = "isUpdate", value = isUpdate.toString())
                .build()
            val configuration = requireConfiguration()

            return CacheEntry(
                cacheKey = cacheKey,
                isSignedInRequired = true,
                endpoints = configuration.endpoints(),
            )
        }
    }
}
