/*
 * Keeps two swappable coroutine contexts, defaulting to the main and default dispatchers, and
 * starts or switches work on them. Both launch functions read the current context at call time, so
 * a setter only affects later calls. The top-level helpers delegate to the object, except runOnIo
 * and the extension execute, which always use Dispatchers.IO and ignore the background context set
 * here.
 */
package concurrency

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * Holds the main and background coroutine contexts that the application sets up at start.
 */
object CoroutineHelper {
    /**
     * Mutable and unsynchronised; set it before any work is launched.
     */
    private var mainContext: CoroutineContext = Dispatchers.Main
    private var backgroundContext: CoroutineContext = Dispatchers.Default

    fun setMainContext(context: CoroutineContext) {
        mainContext = context
    }

    fun setBackgroundContext(context: CoroutineContext) {
        backgroundContext = context
    }

    fun mainContext(): CoroutineContext = mainContext

    fun backgroundContext(): CoroutineContext = backgroundContext

    /**
     * Each call builds a new scope; with no Job in mainContext the coroutine has no parent, so
     * only the returned Job can cancel it.
     */
    fun launch(block: suspend CoroutineScope.() -> Unit): Job = CoroutineScope(mainContext).launch(block = block)

    fun launchInBackground(block: suspend CoroutineScope.() -> Unit): Job =
        CoroutineScope(backgroundContext).launch(block = block)

    /**
     * Suspends the caller until block finishes on backgroundContext, then resumes in the caller's
     * context with the result.
     */
    suspend fun <T> runInBackground(block: suspend CoroutineScope.() -> T): T = withContext(backgroundContext, block)
}

suspend fun <T> runInBackground(block: suspend CoroutineScope.() -> T): T = CoroutineHelper.runInBackground(block)

/**
 * Always Dispatchers.IO, whatever background context was set.
 */
suspend fun <T> runOnIo(block: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.IO, block)

fun launchJob(block: suspend CoroutineScope.() -> Unit): Job = CoroutineHelper.launch(block)

/** Emits Unit at once and then every [periodMillis] milliseconds, for as long as it is collected. */
fun CoroutineHelper.tickerFlow(periodMillis: Long): kotlinx.coroutines.flow.Flow<Unit> = kotlinx.coroutines.flow.flow {
    // Runs until the collector cancels; emit and delay both suspend, so cancellation stops the
    // loop.
    while (true) {
        emit(Unit)
        // The delay starts after the collector has handled the value, so with a period of 1000 and
        // 200 ms of handling, ticks come about every 1200 ms.
        kotlinx.coroutines.delay(periodMillis)
    }
}

/** A factory of [tickerFlow]s of [periodMillis], for a caller that starts a new one each time. */
fun CoroutineHelper.ticker(periodMillis: Long): () -> kotlinx.coroutines.flow.Flow<Unit> = { tickerFlow(periodMillis) }

/** Runs the blocking [block] off the caller's thread, on the I/O dispatcher, and hands back its value. */
suspend fun <T> CoroutineHelper.execute(block: suspend CoroutineScope.() -> T): T = runOnIo(block)
