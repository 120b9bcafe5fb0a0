/*
 * Seven singleton outcomes, so an exhaustive when over Outcome must handle each one.
 */
package app.state2

sealed class Outcome {

    object Idle : Outcome()

    object Loading : Outcome()

    object Ready : Outcome()

    object Empty : Outcome()

    object Failed : Outcome()

    object Cancelled : Outcome()

    object Undelivered : Outcome()

}
