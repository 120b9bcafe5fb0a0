/*
 * Lock that waits in 50 ms attempts and runs a cancellation check between them instead of blocking
 * indefinitely.
 */
package thread

import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

class CancellableLock(
    lock: Lock,
    private val checkCancelled: Runnable,
    private val interruptedHandler: (InterruptedException) -> Unit
) : LockWrapper(lock) {
    /**
     * Without an explicit lock, a new ReentrantLock is wrapped.
     */
    constructor(
        checkCancelled: Runnable,
        interruptedHandler: (InterruptedException) -> Unit
    ) : this(ReentrantLock(), checkCancelled, interruptedHandler)

    // Polls the lock so that cancellation is checked between attempts.
    override fun lock() {
        while (true) {
            try {
                if (getLock().tryLock(50, TimeUnit.MILLISECONDS)) {
                    return
                }
                // If the check returns normally the loop retries, and if it throws, the exception
                // propagates out of lock.
                checkCancelled.run()
            } catch (exception: InterruptedException) {
                // When interrupted, the handler runs and lock returns without the lock having been
                // acquired.
                interruptedHandler(exception)
                return
            }
        }
    }
}
