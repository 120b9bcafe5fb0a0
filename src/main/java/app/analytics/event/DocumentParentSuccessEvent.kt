package app.analytics.event

import analytics.AnalyticsEvent
import tracking.ParamsEvent

class DocumentParentSuccessEvent(
    private val screen: String,
    private val documentParentName: String
) : AnalyticsEvent, ParamsEvent {
    /**
     * The leading space lets the parent name be appended directly; the parent name never appears
     * in params.
     */
    override fun getDocumentParentSuffix(): String = " $documentParentName"

    override val params: Map<String, String>
        get() = mapOf(
            "Screen" to screen,
            "Result" to "Success"
        )

    companion object
}
