package app.time

import result.Result
import java.util.Date

/**
 * [TimeRepository] acts as a central repository for Time related data.
 */
interface TimeRepository {
    /**
     * Every accessor returns a Result rather than throwing, so callers handle failure through that
     * value.
     */
    fun getCompletedTrips(): Result<*, *>
    fun getLastReviewDate(): Result<*, *>
    fun setLastReviewDate(date: Date): Result<*, *>
    fun incrementCompletedTrips(): Result<*, *>
}
