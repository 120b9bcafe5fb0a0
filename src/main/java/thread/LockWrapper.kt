/*
 * Wraps a java.util.concurrent Lock, a ReentrantLock by default, and delegates lock and unlock to
 * it.
 */
package thread

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

open class LockWrapper(private val lock: Lock = ReentrantLock()) : LockStrategy {
    override fun lock() = lock.lock()
    override fun unlock() = lock.unlock()
    /**
     * Subclasses such as CancellableLock use this to call other Lock methods, for example tryLock.
     */
    protected fun getLock(): Lock = lock
}
