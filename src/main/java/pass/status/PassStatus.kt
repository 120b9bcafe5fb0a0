/*
 * Closed set of four pass states: active, pending, cancelled, expired.
 */
package pass.status

sealed class PassStatus {
    object PassStatusActive : PassStatus()
    object PassStatusPending : PassStatus()
    object PassStatusCancelled : PassStatus()
    object PassStatusExpired : PassStatus()
}
