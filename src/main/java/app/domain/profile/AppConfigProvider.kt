package app.domain.profile

import navigation.CacheEntry
import app.deeplink.DocumentsDeeplink

class AppConfigProvider {
    /**
     * Returns the DocumentsDeeplink factory as is and does not call it.
     */
    fun getAppConfigs(): (String) -> CacheEntry {
        return DocumentsDeeplink
    }
}
