/*
 * Holds configuration and feature values in mutable companion fields shared process-wide; both
 * stay null until initialize sets them.
 */
package app.config3

import app.config4.AppConfigurationValues
import app.config4.AppFeatureValues

class AppState {
    companion object {
        var configuration: AppConfigurationValues? = null
        var features: AppFeatureValues? = null

        fun initialize(configuration: AppConfigurationValues, features: AppFeatureValues) {
            this.configuration = configuration
            this.features = features
        }
    }
}
