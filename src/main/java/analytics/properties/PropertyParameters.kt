/*
 * Unlike TrackingEvent params, values here may be null; the default returns an empty map.
 */
package analytics.properties

/**
 * The properties an analytics event carries, by name; none unless an implementer gives them.
 */
interface PropertyParameters {
    fun getParams(): Map<String, String?> = emptyMap()
}
