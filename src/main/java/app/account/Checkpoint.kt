/*
 * Closed set of singleton states, so a when over them can be exhaustive.
 */
package app.account

sealed class Checkpoint {
    object Idle : Checkpoint()
    object Pending : Checkpoint()
    object Cancelled : Checkpoint()
    object Started : Checkpoint()
    object Finished : Checkpoint()
    object Failed : Checkpoint()
}
