/*
 * Delegates each call to AppPreferences and wraps the result in Right, so no Left is ever
 * produced; nothing is caught, so an exception from AppPreferences reaches the caller.
 */
package app.preferences

import app.preferences2.AppPreferences
import arrow.core.Either
import arrow.core.right
import java.util.Date

class AppPreferencesRepositoryImpl(
    private val appPreferences: AppPreferences,
) : AppPreferencesRepository {

    override fun getCompletedTrips(): Either<Nothing, Int> = appPreferences.getCompetedTrips().right()

    /**
     * Reads the stored time a review was last shown, which may be null.
     */
    override fun getAppState(): Either<Nothing, Date?> =
        appPreferences.getLastTimeReviewShown().right()

    /**
     * Stores the date as that last review-shown time, the same value getAppState reads back.
     */
    override fun setLastUpdateDate(date: Date): Either<Nothing, Unit> =
        appPreferences.setLastTimeReviewShown(date).right()

    override fun incrementCompletedTrips(): Either<Nothing, Unit> = appPreferences.incrementCompetedTrips().right()
}
