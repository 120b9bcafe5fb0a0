/*
 * Lock contract with a factory that picks between a cancellable, polling lock and a plain
 * reentrant one.
 */
package thread

interface LockStrategy {
    fun lock()
    fun unlock()

    companion object LockFactory {
        fun create(
            checkCancelled: Runnable?,
            interruptedHandler: ((InterruptedException) -> Unit)?
        ): LockWrapper {
            // Both arguments must be non-null. A handler given without a check, for example, falls
            // back to a plain LockWrapper.
            return if (checkCancelled != null && interruptedHandler != null) {
                CancellableLock(checkCancelled, interruptedHandler)
            } else {
                LockWrapper()
            }
        }
    }
}
