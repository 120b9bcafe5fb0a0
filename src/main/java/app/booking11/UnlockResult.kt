/*
 * Three singleton unlock outcomes; a when expression over them needs no else branch.
 */
package app.booking11

sealed class UnlockResult {
  object Unlocked : UnlockResult()
  object Locked : UnlockResult()
  object Pending : UnlockResult()
}
