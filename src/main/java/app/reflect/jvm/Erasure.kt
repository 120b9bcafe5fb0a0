/*
 * Reduces a Kotlin type or classifier to the KClass it erases to on the JVM. A class erases to
 * itself. A type parameter erases through one of its upper bounds, recursively, and falls back to
 * Any when none resolves.
 */
package app.reflect.jvm

import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.reflect.jvm.internal.KTypeImpl
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind

fun KClassifier.jvmErasure(): KClass<*> = when (this) {
    is KClass<*> -> this
    is KTypeParameter -> {
        // Prefer the first upper bound that is a class rather than an interface or annotation
        val approximation = upperBounds.firstOrNull {
            // Reads the bound's compiler descriptor, which needs each bound to be a KTypeImpl; any
            // other implementation fails this cast.
            val descriptor = (it as KTypeImpl).type.constructor.declarationDescriptor
            descriptor is ClassDescriptor && descriptor.kind !== ClassKind.INTERFACE && descriptor.kind !== ClassKind.ANNOTATION_CLASS
        } ?: upperBounds.firstOrNull()

        // Recursion handles bounds that are themselves type parameters; for `T : Comparable<T>,
        // Number` the class Number is chosen over the interface Comparable.
        approximation?.jvmErasure() ?: Any::class
    }
    else -> throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $this")
}

/**
 * A type with no classifier cannot be erased and throws instead of guessing.
 */
fun KType.jvmErasure(): KClass<*> =
    classifier?.jvmErasure()
        ?: throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $this")
