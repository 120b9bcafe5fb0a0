package app.permissions

import app.permission.LocationGrant

object PermissionRequestHolder {
    var callback: ((LocationGrant) -> Unit)? = null
        /**
         * Only this object can set the callback; callers may read it but not assign it.
         */
        private set

    /** The code that asks for a permission hears the answer of RequestLocationPermissionsActivity here. */
    fun register(callback: (LocationGrant) -> Unit) {
        this.callback = callback
    }
}
