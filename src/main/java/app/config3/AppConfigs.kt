/*
 * Accessors that return the configuration and feature values held in AppState, throwing
 * IllegalArgumentException when either was never set.
 */
package app.config3

import app.config4.AppConfigurationValues
import app.config4.AppFeatureValues

fun requireConfiguration(): AppConfigurationValues {
    return requireNotNull(AppState.configuration) {
        "AppConfiguration APP_CONFIG should not be null"
    }
}

fun requireFeatures(): AppFeatureValues {
    return requireNotNull(AppState.features) {
        "AppConfiguration APP_FEATURES should not be null"
    }
}
