/*
 * Filters a class's members down to properties that take no extension receiver, and selects the
 * primary constructor through casts into the h_2 and j_2 types.
 */
package reflect.util

import fj.l_2
import kotlin.reflect.KCallable
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KParameter
import kotlin.reflect.KProperty1
import zi.h_2
import zi.j_2

@Suppress("UNCHECKED_CAST")
fun <T : Any> KClass<T>.getMemberProperties(): Collection<KProperty1<T, *>> {
    return this.members.filter { it.isNotExtension() && it is KProperty1<*, *> }.map { it as KProperty1<T, *> }
}

private fun KCallable<*>.isNotExtension(): Boolean = !this.isExtension()

private fun KCallable<*>.isExtension(): Boolean {
    // One EXTENSION_RECEIVER parameter is enough to count the callable as an extension.
    return this.parameters.any { it.kind == KParameter.Kind.EXTENSION_RECEIVER }
}

// Picks the constructor whose descriptor is marked as primary.
fun <T : Any> KClass<T>.getPrimaryConstructor(): KFunction<T>? =
    (this as h_2<T>).W().firstOrNull { ((it as j_2).L() as l_2).K() }
