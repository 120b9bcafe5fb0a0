/*
 * Sealed root with no subclasses here; any subclass must share this package and module.
 */
package app.country

sealed class CountryCodes {
}
