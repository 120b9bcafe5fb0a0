package scope

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger

/**
 * Child failures of this scope are handled here instead of being rethrown on a worker thread.
 */
internal object BrazeCoroutineScope : CoroutineScope {
    private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger.log(this@BrazeCoroutineScope, Logger.Priority.E, exception, false) {
                "Child job of BrazeCoroutineScope got exception: $exception"
            }
        }
    }
    /**
     * SupervisorJob keeps one failing child from cancelling its siblings or the scope itself.
     * Dispatchers.Default runs every block off the main thread.
     */
    private val scope: CoroutineContext = Dispatchers.Default + exceptionHandler + SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = scope

    /**
     * Cancel all still ongoing child jobs.
     */
    @JvmStatic
    fun cancelChildren() {
        Logger.log(this, Logger.Priority.I) { "Cancelling children of BrazeCoroutineScope" }
        // Only the children are cancelled; the SupervisorJob stays active, so later launches still
        // run.
        coroutineContext.cancelChildren()
    }

    /**
     * Launch provided [block] in scope after waiting the given [startDelayInMs].
     * @param startDelayInMs Delay
     * @param specificContext The context within which the job should be launched. Defaults to the [CoroutineContext] of this instance.
     * @param block This block will be executed within a [CoroutineScope] i.e. allowing suspension points.
     */
    fun launchDelayed(startDelayInMs: Number, specificContext: CoroutineContext = coroutineContext, block: suspend () -> Unit) = launch(specificContext) {
        // Cancelling during the wait skips block entirely. toLong truncates, so 1.9 waits 1 ms.
        delay(startDelayInMs.toLong())
        block()
    }
}
