package analytics.event

/**
 * An event that also carries user properties, sent apart from its parameters.
 */
interface UserPropertiesAware {
    val userProperties: Map<String, String>
}
