/*
 * Builds a failure tracking event whose params pair the screen with a fixed Fail result.
 */
package app.analytics.event

import analytics.event.TrackingEvent
import analytics.event.UserPropertiesAware

class DocumentParentFailEvent(
    private val screen: String,
    private val documentParentName: String
) : TrackingEvent, UserPropertiesAware {
    /**
     * Prefixes a space; documentParentName never enters params.
     */
    fun getDocumentParentSuffix(): String = " $documentParentName"

    override val params: Map<String, String>
        get() = mapOf(
            "Screen" to screen,
            "Result" to "Fail"
        )

    companion object
}
