package seat.code.android.core.telematics.continental.extension

import result.Result
import result.failure
import result.success

// Runs the block and wraps its value, or any thrown error, in a Result.
inline fun <R> catchErrors(block: () -> R): Result<Throwable, R> {
    return try {
        // Catches Throwable, so cancellation and fatal errors also become failures instead of
        // propagating.
        success(block())
    } catch (e: Throwable) {
        failure(e)
    }
}
