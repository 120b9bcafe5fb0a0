/*
 * Context for a declaration, keeping its descriptor alongside ContextBase's receiver type.
 */
package app.context

import fj.DeclarationDescriptor
import vk.KotlinType

class DeclarationContext(
    val declarationDescriptor: DeclarationDescriptor,
    receiverType: KotlinType,
    contextItem: ContextItem?,
) : ContextBase(receiverType, contextItem) {
    override fun toString(): String =
        "Cxt { $declarationDescriptor }"
}
