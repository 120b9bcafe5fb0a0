/*
 * Offers one shared DefaultBuiltIns, created eagerly in the companion; any instance built with
 * withDefault true calls f(false) during init.
 */
package app.builtins

import app.builtins.h_2
import thread.f_2

class DefaultBuiltIns(withDefault: Boolean = true) : h_2(f_2("DefaultBuiltIns")) {
    companion object {

        private val defaultInstance: DefaultBuiltIns = DefaultBuiltIns()

        @JvmStatic
        fun getInstance(): DefaultBuiltIns {
            return defaultInstance
        }
    }
    init {
        if (withDefault) {
            f(false)
        }
    }
}
