/*
 * Enumerates two location kinds, STATION and VEHICLE, with nothing else.
 */
package app.booking10

enum class LocationKind { STATION, VEHICLE }
