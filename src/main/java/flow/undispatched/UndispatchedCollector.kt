package flow.undispatched

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.internal.threadContextElements

internal class UndispatchedCollector<T>(
    downstream: FlowCollector<T>,
    private val context: CoroutineContext
) : FlowCollector<T> {
    // Computed once so that every emit can reuse it when switching to the emit context
    private val threadContext = threadContextElements(context)
    /**
     * Built once here so each emit passes the same lambda instead of allocating a new one per
     * value.
     */
    private val emitBlock: suspend (T) -> Unit =
        { v -> downstream.emit(v) }

    /**
     * Every value goes to downstream inside the captured context, with its thread context elements
     * installed for the call.
     */
    override suspend fun emit(value: T) =
        emitWithContext(
            context = context,
            value = value,
            threadContext = threadContext,
            emitBlock = emitBlock
        )
}
