/*
 * Attaches one throwable as suppressed onto another by calling Throwable's addSuppressed through
 * reflection, and supplies a default suppression strategy. Both methods are open so subclasses can
 * replace them.
 */
package exception.util

import exception.util.strategy.DefaultSuppressionStrategy
import exception.util.strategy.SuppressionStrategy

open class ThrowableSuppressor {

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // When no matching method was found, the call quietly does nothing.
        val method = SuppressedMethods.addSuppressedMethod ?: return
        method.invoke(cause, exception)
    }

    open fun newStrategy(): SuppressionStrategy =
            DefaultSuppressionStrategy()

    // Reflective handles to Throwable's suppression methods, null when not found.
    private object SuppressedMethods {
        // Looked up once, when the holder object first initialises; the match requires exactly one
        // Throwable parameter.
        @JvmField
        internal val addSuppressedMethod = kotlin.Throwable::class.java.methods
            .firstOrNull { it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java }

        @JvmField
        internal val getSuppressedMethod = kotlin.Throwable::class.java.methods
            .firstOrNull { it.name == "getSuppressed" }
    }
}
