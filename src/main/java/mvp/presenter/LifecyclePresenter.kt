package mvp.presenter

import concurrency.CoroutineHelper
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.lifecycle.BaseView

// Base class for presenters that follow the lifecycle of an attached view
// The [T] is the view type that this presenter can attach to
// Work is split between a main scope and a background scope
abstract class LifecyclePresenter<T : BaseView>(
    private val mainScope: CoroutineScope = CoroutineScope(
        context = CoroutineHelper.mainContext() + SupervisorJob()
    ),
    private val backgroundScope: CoroutineScope = CoroutineScope(
        context = CoroutineHelper.backgroundContext() + SupervisorJob()
    )
) {

    // Internal reference to the currently attached view, nullable until attached
    protected var view: T? = null
        private set

    // Tracks the subscription job that observes view lifecycle events
    private var viewJob: Job? = null

    /**
     * Establishes the relationship between presenter and view, triggering initial lifecycle setup
     *
     * @param view The view instance to be managed
     * @param firstTime Indicates if this is the first time this view is attaching
     */
    fun attachView(view: T, firstTime: Boolean) {
        // Store reference to the view for future interactions
        this.view = view

        // Register cleanup to execute when the view is destroyed
        view.getPendingActions().add(::onDestroyView)

        // Begin observing view lifecycle events
        subscribeToViewLifecycle()

        // Notify derived classes that the view has been attached
        onViewAttached(isFirstTime = firstTime)
    }

    /**
     * Initializes the observation of view lifecycle state changes
     */
    private fun subscribeToViewLifecycle() {
        // Only one subscription is kept: a second attach while the job is alive reuses it, and it
        // still collects the flow of the view it first captured, not the newly attached one.
        if (viewJob == null) {
            // Collection runs in the background scope and ends only when that scope is cancelled
            // in onDestroyView, because collecting a StateFlow never completes on its own.
            viewJob = backgroundScope.launch {
                // Get the view's lifecycle state flow
                val lifecycleFlow = this@LifecyclePresenter.getViewLifecycle() ?: return@launch

                // Start collecting lifecycle events
                lifecycleFlow.collect(LifecycleStateCollector())
            }
        }
    }

    /**
     * Cleans up all resources associated with this presenter
     * Called when the view is being destroyed
     */
    private fun onDestroyView() {
        // Allow derived classes to clean up their resources
        onBeforeViewDestroyed()

        // Clear view reference
        this.view = null

        // Cancel all coroutines
        this.backgroundScope.cancel()
        // Both scopes are cancelled here and never recreated, so after the view is destroyed later
        // launches through perform or bg never run, and re-attaching the same presenter gets no
        // lifecycle callbacks.
        this.mainScope.cancel()

        // Clear job reference
        this.viewJob = null
    }

    /**
     * Handles the EMPTY lifecycle state
     */
    private fun onViewReset() {
        // Intentionally does nothing
    }

    /**
     * Returns the view's lifecycle state flow, or null when no view is attached
     */
    private fun getViewLifecycle(): StateFlow<BaseView.LifecycleState>? {
        // This is null when the view was detached before the subscription coroutine started; the
        // launch then returns without collecting.
        return view?.getLifecycleStates()
    }

    /**
     * Called at the end of [attachView]
     */
    protected open fun onViewAttached(isFirstTime: Boolean) {
        // Default implementation is empty, override in subclasses as needed
    }

    /**
     * Called in the main scope when the view reaches CREATED
     */
    protected open fun onCreated() {
        // Override in subclasses for handling view creation
    }

    /**
     * Called in the main scope when the view reaches INITIALIZED
     */
    protected open fun onInitialized() {
        // Override in subclasses for initialization logic
    }

    /**
     * Called in the main scope when the view reaches RESUME
     */
    protected open fun onResumed() {
        // Override in subclasses for handling resume events
    }

    /**
     * Called in the main scope when the view reaches START
     */
    protected open fun onStarted() {
        // Override in subclasses for handling start events
    }

    /**
     * Called in the main scope when the view reaches STOP
     */
    protected open fun onStopped() {
        // Override in subclasses for handling stop events
    }

    /**
     * Called in the main scope when the view reaches PAUSE
     */
    protected open fun onPaused() {
        // Override in subclasses for handling pause events
    }

    /**
     * Called in the main scope when the view reaches DESTROYED
     */
    protected open fun onDestroyed() {
        // Override in subclasses for handling destruction events
    }

    /**
     * Called right before the view reference is cleared and the scopes are cancelled
     */
    protected open fun onBeforeViewDestroyed() {
        // Override in subclasses for pre-destruction cleanup
    }

    /**
     * Launches a block in the main scope
     */
    protected fun perform(block: suspend CoroutineScope.() -> Unit) {
        mainScope.launch(block = block)
    }

    protected fun launchInMainScope(block: suspend CoroutineScope.() -> Unit) = perform(block)

    /**
     * Executes a suspending block in the background scope's context and returns its result
     */
    protected suspend fun <R> await(block: suspend () -> R): R {
        // This reuses the whole context of the background scope, including its Job, so the block
        // is cancelled together with that scope and throws CancellationException once the scope is
        // cancelled.
        return withContext(
            context = backgroundScope.coroutineContext
        ) {
            block()
        }
    }

    /** [await] under the name that the presenters call it by. */
    protected suspend fun <R> awaitInBackground(block: suspend () -> R): R = await(block)

    /** [bg] under the name that the ride-hailing sheets' presenters call it by. */
    protected fun <R> performAsync(execution: suspend CoroutineScope.() -> R): Job = bg(execution)

    /** [bg] under the name that the checkout presenters call it by. */
    protected fun <R> launchAsync(execution: suspend CoroutineScope.() -> R): Job = bg(execution)

    /** [await] and [perform] under the names that the passes section's presenter calls them by. */
    protected suspend fun <R> whenAsync(block: suspend () -> R): R = await(block)
    protected fun whenMain(block: suspend CoroutineScope.() -> Unit) = perform(block)

    /**
     * Launches an asynchronous task in the background scope
     */
    protected fun <R> bg(execution: suspend CoroutineScope.() -> R): Job {
        // The launched job is a child of the background scope, so onDestroyView cancels it. The
        // result of execution is discarded.
        return backgroundScope.launch {
            execution()
        }
    }

    /**
     * Allows derived classes to get the current view instance
     */
    @JvmName("currentView")
    protected fun getView(): T? {
        // This returns null before attach and after onDestroyView, so subclasses must check for
        // null, even inside lifecycle handlers that run after destruction has begun.
        return view
    }

    /**
     * Inner class responsible for collecting and handling lifecycle state changes
     */
    private inner class LifecycleStateCollector : FlowCollector<BaseView.LifecycleState> {
        /** Whether the view was last seen started (START, RESUME or PAUSE). */
        private var started = false

        /**
         * A StateFlow merges values that follow each other quickly, so a state that is replaced
         * before it is collected is skipped; a START replaced by RESUME still runs onStarted first.
         */
        override suspend fun emit(value: BaseView.LifecycleState) {
            if (value == BaseView.LifecycleState.RESUME && !started) this@LifecyclePresenter.perform { this@LifecyclePresenter.onStarted() }
            started = value == BaseView.LifecycleState.START || value == BaseView.LifecycleState.RESUME || value == BaseView.LifecycleState.PAUSE
            // Route to appropriate lifecycle handler based on state
            when (value) {
                // EMPTY is handled inline without posting to the main scope, and onViewReset does
                // nothing.
                BaseView.LifecycleState.EMPTY -> this@LifecyclePresenter.onViewReset()
                // Handlers are posted to the main scope rather than called inline, so the
                // collector in the background scope does not wait for them, and the order in which
                // they run depends on the main dispatcher.
                BaseView.LifecycleState.CREATED -> this@LifecyclePresenter.perform { this@LifecyclePresenter.onCreated() }
                BaseView.LifecycleState.INITIALIZED -> this@LifecyclePresenter.perform { this@LifecyclePresenter.onInitialized() }
                BaseView.LifecycleState.RESUME -> this@LifecyclePresenter.perform { this@LifecyclePresenter.onResumed() }
                BaseView.LifecycleState.PAUSE -> this@LifecyclePresenter.perform { this@LifecyclePresenter.onPaused() }
                BaseView.LifecycleState.STOP -> this@LifecyclePresenter.perform { this@LifecyclePresenter.onStopped() }
                BaseView.LifecycleState.START -> this@LifecyclePresenter.perform { this@LifecyclePresenter.onStarted() }
                BaseView.LifecycleState.DESTROYED -> this@LifecyclePresenter.perform { this@LifecyclePresenter.onDestroyed() }
                else -> {
                    // No special handling for other states
                }
            }
        }
    }
}
