/*
 * Closed set of navigation modes, each holding the letter that goes into the link's mode
 * parameter.
 */
package app.deeplink

sealed class NavigationMode(val value: String) {
	object WalkingNavigationMode : NavigationMode(value = "w")
}
