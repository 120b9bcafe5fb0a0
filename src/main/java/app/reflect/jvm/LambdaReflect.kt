/*
 * Rebuilds a KFunction for a compiled lambda from the Kotlin Metadata annotation on its class. The
 * function data in d1 and the strings in d2 are parsed into a protobuf and name resolver. These
 * are turned into a function descriptor and wrapped in a KFunctionImpl.
 */
package app.reflect.jvm

import kotlin.reflect.KFunction
import kotlin.Metadata
import kotlin.reflect.jvm.internal.EmptyContainerForLocal
import kotlin.reflect.jvm.internal.KFunctionImpl
import kotlin.reflect.jvm.internal.deserializeToDescriptor
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.TypeTable
import kotlin.reflect.jvm.internal.impl.metadata.jvm.deserialization.JvmMetadataVersion
import kotlin.reflect.jvm.internal.impl.metadata.jvm.deserialization.JvmProtoBufUtil
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.MemberDeserializer

fun <R> Function<R>.reflect(): KFunction<R>? {
    // Classes without the Metadata annotation yield null rather than an exception.
    val header = this.javaClass.getAnnotation(Metadata::class.java) ?: return null

    val data1 = header.d1
    // Empty d1 means no serialized function data, so nothing can be deserialized.
    if (data1.isEmpty()) return null

    val (nameResolver, proto) = JvmProtoBufUtil.readFunctionDataFrom(data1, header.d2)

    val jvmMetadataVersion =
        JvmMetadataVersion(header.mv, header.xi and 0x8 != 0)

    val function = deserializeToDescriptor(
        this.javaClass,
        proto,
        nameResolver,
        TypeTable(proto.typeTable),
        jvmMetadataVersion,
        MemberDeserializer::loadFunction
    )

    // The lambda has no declaring class to act as owner, so the empty local container stands in.
    val kotlinFunction = KFunctionImpl(
        EmptyContainerForLocal,
        function
    )

    return kotlinFunction as KFunction<R>
}
