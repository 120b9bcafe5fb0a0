/*
 * Context item that also exposes the receiver type it applies to.
 */
package app.context

import vk.KotlinType

interface ReceiverTypeProvider : ContextItem {
    val receiverType: KotlinType
}
