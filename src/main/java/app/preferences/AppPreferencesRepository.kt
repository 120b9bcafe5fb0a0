/*
 * Declares preference reads and writes typed Either<Nothing, …>, so a Left value can never be
 * returned.
 */
package app.preferences

import arrow.core.Either
import java.util.Date

interface AppPreferencesRepository {
    fun getCompletedTrips(): Either<Nothing, Int>
    fun getAppState(): Either<Nothing, Date?>
    fun setLastUpdateDate(date: Date): Either<Nothing, Unit>
    fun incrementCompletedTrips(): Either<Nothing, Unit>
}
