/*
 * Builds a fixed set of class identifiers once, when the object is initialized, and returns that
 * same set instance from both the function and the property.
 */
package app.builtins

import app.builtins.i_2
import app.builtins.k_2
import ek.b_2

object BuiltInClassNames {

    fun classNames(): Set<b_2> = CLASS_NAMES

    val allClassNames: Set<b_2>
        get() = CLASS_NAMES

    // Number types followed by string, boolean and enum
    private val CLASS_NAMES: Set<b_2> =
        (i_2.NUMBER_TYPES.map { k_2.c(it) } + k_2.a_2.h.l() + k_2.a_2.j.l() + k_2.a_2.s.l())
            .mapTo(mutableSetOf(), b_2::m)
}
