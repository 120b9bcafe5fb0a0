package app.permissions

import app.permission.PermissionStatus

object PermissionResultHolder {
    var callback: ((PermissionStatus) -> Unit)? = null
        /**
         * Only this object can set the callback, so outside code may read or invoke it but never
         * replace it.
         */
        private set

    /** The code that asks for a permission hears the answers of the permission screens here. */
    fun register(callback: (PermissionStatus) -> Unit) {
        this.callback = callback
    }
}
