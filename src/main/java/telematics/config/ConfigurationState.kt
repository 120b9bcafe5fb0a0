/*
 * Defines a closed set of ten configuration states as singleton objects with no data, so a `when`
 * over ConfigurationState can cover every case without an else branch.
 */
package telematics.config

sealed class ConfigurationState {
    object Automatic: ConfigurationState()
    object Basic : ConfigurationState()
    object Custom : ConfigurationState()
    object Disabled: ConfigurationState()
    object Empty: ConfigurationState()
    object Failed: ConfigurationState()
    object Enabled: ConfigurationState()
    object Hidden: ConfigurationState()
    object Idle: ConfigurationState()
    object Unset: ConfigurationState()
}
