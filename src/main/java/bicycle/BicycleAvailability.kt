/*
 * Sealed two-state value with singleton objects for available and unavailable.
 */
package bicycle

sealed class BicycleAvailability {
    object Available : BicycleAvailability()
    object Unavailable : BicycleAvailability()
}
