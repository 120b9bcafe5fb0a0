package app.analytics.event

import analytics.event.TrackingEvent
import analytics.event.UserPropertiesAware

/**
 * Represents a user interacting with a document on a registration screen.
 *
 * This event captures the document name and the screen where the interaction took place.
 */
class RegistrationDocumentEvent(
    private val documentScreenName: String,
    private val documentName: String,
) : TrackingEvent, UserPropertiesAware {
    /**
     * Shares the "Registration - " screen prefix with RegistrationScreenEvent, adding the document
     * name under a separate "Document" key.
     */
    override val params: Map<String, String>
        get() = mapOf(
            "Screen" to "Registration - $documentScreenName",
            "Document" to documentName
        )

    companion object
}
