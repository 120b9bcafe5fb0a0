/*
 * Maps Kotlin reflection objects to their java.lang.reflect counterparts. Callables are resolved
 * through the member of their internal caller. Properties use the internal property's field.
 * Getters and setters reuse javaMethod.
 */
package app.reflect.jvm

import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Type
import kotlin.reflect.KFunction
import kotlin.reflect.KMutableProperty
import kotlin.reflect.KProperty
import kotlin.reflect.KType
import kotlin.reflect.computeJavaType
import kotlin.reflect.jvm.internal.KTypeImpl
import kotlin.reflect.jvm.internal.asKCallableImpl
import kotlin.reflect.jvm.internal.asKPropertyImpl

/**
 * A callable's caller member is a Constructor for constructors and a Method for functions, so each
 * accessor filters by type and yields null otherwise.
 */
val <T> KFunction<T>.javaConstructor: Constructor<T>?
    get() = (asKCallableImpl()?.caller?.member as? Constructor<T>)

val KProperty<*>.javaField: Field?
    get() = asKPropertyImpl()?.javaField

val KProperty<*>.javaGetter: Method?
    get() = getter.javaMethod

val KFunction<*>.javaMethod: Method?
    get() = (asKCallableImpl()?.caller?.member as? Method)

val KMutableProperty<*>.javaSetter: Method?
    get() = setter.javaMethod

/**
 * Uses the Java type held by KTypeImpl and computes one only when that is null.
 */
val KType.javaType: Type get() = (this as KTypeImpl).javaType ?: computeJavaType()
