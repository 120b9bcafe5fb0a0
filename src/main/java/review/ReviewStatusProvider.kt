package review

import app.time.TimeRepository
import result.Result
/**
 * Passes the repository's latest result through unchanged.
 */
class ReviewStatusProvider(private val reviewRepository: TimeRepository) {
    fun getReviewStatus(): Result<*, *> = reviewRepository.getLatest()
}
