/*
 * LockStrategy whose lock and unlock do nothing, for code that needs no mutual exclusion.
 */
package thread

object NoOpLock : LockStrategy {
    override fun lock() = Unit
    override fun unlock() = Unit
}
