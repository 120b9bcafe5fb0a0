/*
 * Lists the location access levels: fine granted, coarse granted, or denied.
 */
package app.permission

enum class LocationGrant {
    FINE_GRANTED,
    COARSE_GRANTED,

    DENIED
}
