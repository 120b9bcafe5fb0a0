/*
 * Pairs each constant with its Android manifest permission string; READ_STORAGE and CAMERA_ACCESS
 * are not location permissions.
 */
package app.permission

import android.Manifest

enum class LocationPermission(val systemPermission: String) {
    LOCATION_FINE(Manifest.permission.ACCESS_FINE_LOCATION),
    LOCATION_COARSE(Manifest.permission.ACCESS_COARSE_LOCATION),
    READ_STORAGE(Manifest.permission.READ_EXTERNAL_STORAGE),
    CAMERA_ACCESS(Manifest.permission.CAMERA),
}
