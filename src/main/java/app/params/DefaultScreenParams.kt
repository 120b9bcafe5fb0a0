/*
 * Declares no members, so it uses only what PropertyParameters and Traits provide by default.
 */
package app.params

import analytics.properties.PropertyParameters
import analytics.traits.Traits

class DefaultScreenParams : PropertyParameters, Traits
