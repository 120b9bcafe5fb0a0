/*
 * Lists transport modes, with UNKNOWN as a constant beside CAR, MOTORCYCLE and BICYCLE.
 */
package app.booking10

enum class TransportMode {
    CAR,
    MOTORCYCLE,
    BICYCLE,
    UNKNOWN,
}
