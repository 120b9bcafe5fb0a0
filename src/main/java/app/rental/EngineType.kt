/*
 * Lists the three engine kinds a booked car's carEngineType can hold.
 */
package app.rental

enum class EngineType {
    ELECTRIC,
    COMBUSTION,
    HYBRID
}
