/*
 * Two-case sealed result, Accepted or Rejected, each a stateless singleton object.
 */
package app.account

sealed class Outcome {
    object Accepted : Outcome()
    object Rejected : Outcome()
}
