/*
 * Keeps one nullable, reassignable Registry2 reference, exposed to Java as a static field.
 */
package app.core

abstract class Registry2 {
    companion object {
        @JvmField
        var instance: Registry2? = null
    }
}
