/*
 * Returns a new Date holding the current time on each call.
 */
package app.time

import java.util.Date

class DateProvider {
    fun now(): Date = Date()
}
