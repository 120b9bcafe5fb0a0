/*
 * Records the given date as the last review date and returns the repository's result.
 */
package review

import app.time.TimeRepository
import result.Result
import java.util.Date

class ReviewByDateUseCase(private val reviewRepository: TimeRepository) {
    fun getReviewByDate(date: Date): Result<*, *> = reviewRepository.setLastReviewDate(date)
}
