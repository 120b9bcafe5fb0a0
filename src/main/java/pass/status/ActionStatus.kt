/*
 * Closed two-value status telling whether an action is enabled or disabled.
 */
package pass.status

sealed class ActionStatus {
    object ActionStatusEnabled : ActionStatus()
    object ActionStatusDisabled : ActionStatus()
}
