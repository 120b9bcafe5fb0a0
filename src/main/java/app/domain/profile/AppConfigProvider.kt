package app.domain.profile

import app.cache.CacheEntry
import app.deeplink.DocumentsDeeplink

class AppConfigProvider {
    /**
     * Returns the factory from DocumentsDeeplink as is and does not call it.
     */
    fun getAppConfigs(): (String) -> CacheEntry {
        return DocumentsDeeplink.getFactory()
    }
}
