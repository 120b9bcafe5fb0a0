/*
 * Context item that also exposes the class descriptor it belongs to.
 */
package app.context

import fj.ClassDescriptor

interface ClassDescriptorProvider : ContextItem {
    val classDescriptor: ClassDescriptor
}
