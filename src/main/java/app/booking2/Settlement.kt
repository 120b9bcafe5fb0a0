/*
 * Closed settlement hierarchy, with the singleton Unsettled as the only case shown.
 */
package app.booking2

sealed class Settlement
{
    object Unsettled: Settlement()
}
