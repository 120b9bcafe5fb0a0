package app.analytics.event

import analytics.event.TrackingEvent
import analytics.event.UserPropertiesAware

/**
 * Represents a user viewing a screen for a given document type.
 */
class DocumentScreenEvent(
    private val screen: String,
    private val documentType: String
) : TrackingEvent, UserPropertiesAware {
    /**
     * Recomputed on every read, so the map always reflects the constructor values; keys are the
     * literal labels "Screen" and "Document Type".
     */
    override val params: Map<String, String>
        get() = mapOf(
            "Screen" to screen,
            "Document Type" to documentType
        )

    companion object
}
