package app.ext

/**
 * Marks a branch that deliberately does nothing.
 */
fun Any.noOpBinding() = Unit

/**
 * Marks a branch that deliberately does nothing.
 */
fun Any.noOp() = Unit
