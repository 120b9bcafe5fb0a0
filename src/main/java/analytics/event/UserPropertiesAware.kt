/*
 * The default getter returns a new empty map on each read, so implementers need not override it.
 */
package analytics.event

/**
 * An event that carries user properties, sent apart from its parameters; none unless it says so.
 */
interface UserPropertiesAware {
    val userProperties: Map<String, String> get() = emptyMap()
}
