package app.ext

/**
 * Marks a branch that deliberately does nothing; the arguments are ignored.
 */
@Suppress("UNUSED_PARAMETER")
fun noOpBinding(vararg ignored: Any?) = Unit

/**
 * Marks a branch that deliberately does nothing.
 */
fun Any.noOpBinding() = Unit

/**
 * Marks a branch that deliberately does nothing.
 */
fun Any.noOp() = Unit
