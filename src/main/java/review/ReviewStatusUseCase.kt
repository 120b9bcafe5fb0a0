/*
 * Decides whether a review may be shown. getStatus succeeds only when the completed-trip count
 * reaches the configured minimum and enough days have passed since the last review date. The trip
 * minimum is read from configuration on every check. The day threshold is fixed when the use case
 * is constructed.
 */
package review

import app.config3.requireConfiguration
import app.ext.daysBetween
import app.time.DateProvider
import app.time.TimeRepository
import result.Result
import result.ResultFactory
import java.util.Date

class ReviewStatusUseCase(
    private val reviewRepository: TimeRepository,
    private val dateProvider: DateProvider
) {

    /**
     * Each month counts as 30 days: a setting of 3 gives 90.
     */
    private val minDaysSinceReview = requireConfiguration().NUMBER_MONTHS_FROM_LAST_SHOW_REVIEW * 30

    private fun statusForDays(numberOfDays: Int): Result<Unit, Unit> =
        if (numberOfDays >= requireConfiguration().NUMBER_MIN_OF_TRIPS_TO_SHOW_REVIEW) {
            ResultFactory.success(Unit)
        } else {
            ResultFactory.failure(Unit)
        }

    private fun statusForDate(date: Date): Result<Unit, Unit> =
        if (date.daysBetween(dateProvider.now()) + 1 >= minDaysSinceReview) {
            ResultFactory.success(Unit)
        } else {
            ResultFactory.failure(Unit)
        }

    // Each step runs only while the previous one succeeded; the first failure is returned unchanged.
    fun getStatus(): Result<Unit, Unit> {
        // The casts below assume getCompletedTrips succeeds with an Int and getLastReviewDate with a Date.
        var result: Result<*, *> = reviewRepository.getCompletedTrips()
        if (result is Result.Success) {
            result = statusForDays(result.value as Int)
        }
        if (result is Result.Success) {
            // The previous success value is discarded. Only the date read here feeds
            // statusForDate.
            result = reviewRepository.getLastReviewDate()
        }
        if (result is Result.Success) {
            result = statusForDate(result.value as Date)
        }
        @Suppress("UNCHECKED_CAST")
        return result as Result<Unit, Unit>
    }

    companion object
}
