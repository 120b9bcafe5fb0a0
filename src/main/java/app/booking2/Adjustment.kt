/*
 * Closed hierarchy of adjustments, with the singleton Unadjusted as the only case shown.
 */
package app.booking2

sealed class Adjustment
{
    object Unadjusted: Adjustment()
}
