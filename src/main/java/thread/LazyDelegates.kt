/*
 * Lets BooleanLazy and LazyComputation serve as read-only property delegates, invoking them on
 * every read.
 */
package thread

import kotlin.reflect.KProperty

operator fun <T> BooleanLazy<T>.getValue(nothing: Any?, prop: KProperty<*>): T = this()

operator fun <T> LazyComputation<T>.getValue(nothing: Any?, prop: KProperty<*>): T = this()
