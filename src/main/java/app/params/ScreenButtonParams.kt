/*
 * Supplies analytics properties that name a screen and a button, both optional.
 */
package app.params

import analytics.properties.PropertyParameters
import analytics.traits.Traits

class ScreenButtonParams(
    screen: String? = null,
    button: String? = null
) : PropertyParameters, Traits {
    private var screen: String? = screen
    private var button: String? = button

    /**
     * Both keys are always present; a missing screen or button shows up as a null value rather
     * than being left out.
     */
    override fun getParams(): Map<String, String?> {
        return mapOf(
            PROPERTY_SCREEN to screen,
            PROPERTY_BUTTON to button
        )
    }

    companion object {
        private const val PROPERTY_SCREEN = "Screen"
        private const val PROPERTY_BUTTON = "Button"
    }
}
