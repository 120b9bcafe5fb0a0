/*
 * Time units a tariff rate is charged in, with an UNKNOWN fallback.
 */
package app.mobility.mapper

enum class DurationUnit {
    UNKNOWN,
    MINUTES,
    SECONDS,
    HOURS,
    DAYS
}
