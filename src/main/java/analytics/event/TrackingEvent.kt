/*
 * Every analytics event here implements this; the keys and values are both plain text.
 */
package analytics.event

/**
 * An analytics event: the parameters sent with it.
 */
interface TrackingEvent {
    val params: Map<String, String>
}
