/*
 * Implements the time repository on top of the app preferences repository. Each method folds the
 * data source result into a new Result, keeping the failure or success value it holds.
 */
package app.time

import app.preferences.AppPreferencesRepository
import result.Result
import result.failure
import result.success
import java.util.Date

internal class TimeRepositoryImpl(
    private val dataSource: AppPreferencesRepository
) : TimeRepository {

    override fun getCompletedTrips(): Result<*, *> {
        // fold takes the failure mapper first and the success mapper second, so each side is
        // rewrapped as the same kind of Result.
        return dataSource.getCompletedTrips().fold({ failure(it) }, { success(it) })
    }

    override fun getLastReviewDate(): Result<*, *> {
        // Reads the last review date through getAppState, so the success value is whatever that
        // call yields.
        return dataSource.getAppState().fold({ failure(it) }, { success(it) })
    }

    override fun setLastReviewDate(date: Date): Result<*, *> {
        // Stores the review date through setLastUpdateDate.
        return dataSource.setLastUpdateDate(date).fold({ failure(it) }, { success(it) })
    }

    /**
     * Delegates to incrementCompletedTrips, so calling this increments the completed-trip counter.
     */
    override fun incrementCompletedTrips(): Result<*, *> {
        return dataSource.incrementCompletedTrips().fold({ failure(it) }, { success(it) })
    }
}
