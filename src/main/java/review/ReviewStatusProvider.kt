package review

import app.time.TimeRepository
import result.Result
/**
 * Passes the repository's incrementCompletedTrips result through unchanged.
 */
class ReviewStatusProvider(private val reviewRepository: TimeRepository) {
    fun getReviewStatus(): Result<*, *> = reviewRepository.incrementCompletedTrips()
}
