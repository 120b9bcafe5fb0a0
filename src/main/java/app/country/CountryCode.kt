/*
 * Pairs a country code with its name; equality compares both fields.
 */
package app.country

data class CountryCode(
  val code: String,
  val countryName: String
)
