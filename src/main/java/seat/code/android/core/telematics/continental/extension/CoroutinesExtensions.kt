/*
 * Moves client work onto its configured scopes. await suspends the caller on the background
 * context until the block returns, while perform launches on the main scope and returns at once.
 */
package seat.code.android.core.telematics.continental.extension

import kotlin.coroutines.Continuation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import seat.code.android.core.telematics.continental.ContinentalClient

// Resumes the continuation only while its coroutine is still active.
internal fun <T> Continuation<T>.resumeIfActive(block: () -> T) {
    // If the coroutine is inactive, the block is never invoked and the continuation is left
    // unresumed.
    if (context.isActive) {
        resumeWith(Result.success(block()))
    }
}

internal suspend inline fun <T> ContinentalClient.await(crossinline block: suspend CoroutineScope.() -> T): T {
    return withContext(context = configuration.backgroundScope.coroutineContext) {
        block()
    }
}


internal fun ContinentalClient.perform(block: suspend CoroutineScope.() -> Unit) {
    configuration.mainScope.launch {
        block()
    }
}
