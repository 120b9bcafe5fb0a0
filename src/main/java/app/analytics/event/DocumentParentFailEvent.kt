package app.analytics.event

import analytics.AnalyticsEvent
import tracking.ParamsEvent

class DocumentParentFailEvent(
    private val screen: String,
    private val documentParentName: String
) : AnalyticsEvent, ParamsEvent {
    /**
     * The leading space lets the parent name be appended directly after another string; only the
     * "Result" value differs from the success event.
     */
    override fun getDocumentParentSuffix(): String = " $documentParentName"

    override val params: Map<String, String>
        get() = mapOf(
            "Screen" to screen,
            "Result" to "Fail"
        )

    companion object
}
