package app.permissions

import app.permission.PermissionStatus

object PermissionResultHolder {
    var callback: ((PermissionStatus) -> Unit)? = null
        /**
         * Only this object can set the callback, so outside code may read or invoke it but never
         * replace it.
         */
        private set
}
