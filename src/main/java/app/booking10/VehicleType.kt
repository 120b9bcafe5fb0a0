/*
 * Enumerates three vehicle types; unlike TransportMode, it has no UNKNOWN constant.
 */
package app.booking10

enum class VehicleType { MOTORCYCLE, BICYCLE, CAR }
