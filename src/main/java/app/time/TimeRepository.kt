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
    fun getCurrent(): Result<*, *>
    fun getHistory(): Result<*, *>
    fun getByDate(date: Date): Result<*, *>
    fun getLatest(): Result<*, *>
}
