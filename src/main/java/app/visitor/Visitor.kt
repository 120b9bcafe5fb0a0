/*
 * Single-method callback taking an element and its scope; as a fun interface, callers can pass a
 * lambda.
 */
package app.visitor

import hm.Scope
import om.Element

fun interface Visitor {
    fun visit(element: Element, scope: Scope)
}
