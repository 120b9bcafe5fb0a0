/*
 * Three option states, unset, enabled or disabled, for exhaustive matching.
 */
package app.booking10

sealed class OptionState {
    object Unset: OptionState()
    object Enabled: OptionState()
    object Disabled: OptionState()
}
