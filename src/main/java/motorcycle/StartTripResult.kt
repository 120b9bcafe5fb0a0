/*
 * Closed set of two outcomes for starting a trip, neither carrying extra data.
 */
package motorcycle

sealed class StartTripResult {

    object Started : StartTripResult()

    object Failed : StartTripResult()

}
