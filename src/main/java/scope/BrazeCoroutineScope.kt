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
import x2.c_2

/**
 * Child failures of this scope are handled here instead of being rethrown on a worker thread.
 */
internal object BrazeCoroutineScope : CoroutineScope {
    private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            c_2.e(c_2.a, this@BrazeCoroutineScope, c_2.a_2.E, exception, false, {
                "Child job of BrazeCoroutineScope got exception: $exception"
            }, 4, null)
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
        c_2.e(c_2.a, this, c_2.a_2.I, null, false, { "Cancelling children of BrazeCoroutineScope" }, 6, null)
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
