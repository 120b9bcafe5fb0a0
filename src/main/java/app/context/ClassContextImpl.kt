/*
 * Context item for a class whose identity is its ClassDescriptor. Equality and hash use only the
 * descriptor, so instances with different self contexts compare equal. defaultType is read from
 * the descriptor on every access.
 */
package app.context

import fj.ClassDescriptor
import vk.SimpleType

open class ClassContextImpl(
    final override val classDescriptor: ClassDescriptor,
    selfContext: ClassContextImpl?,
) : ContextItem, ClassDescriptorProvider {
    // Falls back to this instance when no outer context is given.
    private val selfContext: ClassContextImpl = selfContext ?: this
    private val descriptorCopy: ClassDescriptor = classDescriptor

    override val defaultType: SimpleType
        get() = classDescriptor.defaultType

    override fun equals(other: Any?): Boolean {
        // Anything that is not a ClassContextImpl yields null here and compares unequal.
        val otherContext = other as? ClassContextImpl
        return classDescriptor == otherContext?.classDescriptor
    }

    override fun hashCode(): Int {
        return classDescriptor.hashCode()
    }

    override fun toString(): String =
        "Class{$defaultType}"
}
