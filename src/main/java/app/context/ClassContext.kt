/*
 * Class context built on ContextBase from a receiver type and optional enclosing item; toString
 * shows inherited defaultType and descriptor.
 */
package app.context

import fj.ClassDescriptor
import vk.KotlinType

class ClassContext(
    private val classDescriptor: ClassDescriptor,
    receiverType: KotlinType,
    contextItem: ContextItem?,
) : ContextBase(receiverType, contextItem) {
    override fun toString(): String =
        "${defaultType}: " +
                "Ctx " +
                "{ $classDescriptor }"
}
