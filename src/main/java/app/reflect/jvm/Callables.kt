/*
 * Sets the JVM accessibility flag on each field, accessor method or constructor that backs a
 * Kotlin callable.
 */
package app.reflect.jvm

import java.lang.reflect.AccessibleObject
import kotlin.reflect.KCallable
import kotlin.reflect.KFunction
import kotlin.reflect.KMutableProperty
import kotlin.reflect.KProperty
import kotlin.reflect.jvm.internal.asKCallableImpl

fun KCallable<*>.setAccessible(accessible: Boolean) {
    // Branch order matters: KMutableProperty is tested before KProperty so its setter is reached,
    // and Getter and Setter are tested before KFunction so their property's field is also covered.
    when (this) {
        is KMutableProperty<*> -> {
            javaField?.isAccessible = accessible
            javaGetter?.isAccessible = accessible
            javaSetter?.isAccessible = accessible
        }

        is KProperty<*> -> {
            javaField?.isAccessible = accessible
            javaGetter?.isAccessible = accessible
        }

        is KProperty.Getter<*> -> {
            property.javaField?.isAccessible = accessible
            javaMethod?.isAccessible = accessible
        }

        is KMutableProperty.Setter<*> -> {
            property.javaField?.isAccessible = accessible
            javaMethod?.isAccessible = accessible
        }

        is KFunction<*> -> {
            // For a constructor reference javaMethod is null and javaConstructor is set, so the
            // null-safe calls let one branch serve both.
            javaMethod?.isAccessible = accessible
            // The caller for default arguments is always made accessible
            (asKCallableImpl()?.defaultCaller?.member as? AccessibleObject)?.isAccessible = true
            javaConstructor?.isAccessible = accessible
        }

        else -> throw UnsupportedOperationException("Unknown callable: $this (${this.javaClass})")
    }
}
