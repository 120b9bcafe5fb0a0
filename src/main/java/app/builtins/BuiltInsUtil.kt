/*
 * Reports whether a descriptor that passes the hk check has an identifier in the built-in name
 * set.
 */
package app.builtins

import fj.e_2

fun BuiltInClassNames.isBuiltInClass(classDescriptor: e_2): Boolean {
    if (hk.d_2.x(classDescriptor)) {
        val classId = lk.a_2.g(classDescriptor)
        return allClassNames.contains(classId?.g())
    }
    return false
}
