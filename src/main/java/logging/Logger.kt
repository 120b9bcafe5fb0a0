/*
 * Wraps Timber behind one object so the app logs without naming Timber. Several pairs of names,
 * such as d and debug, reach the same Timber call. The typealias and the AppLogger property let
 * code refer to this object as AppLogger.
 */
package logging

import timber.log.Timber

/**
 * The app's logging facade; the messages go to the trees planted in Timber.
 */
object Logger {
    fun plant(tree: Timber.Tree) = Timber.plant(tree)

    fun d(message: String) = Timber.d(message)
    fun d(throwable: Throwable) = Timber.d(throwable)
    fun debug(message: String) = Timber.d(message)
    fun info(message: String) = Timber.i(message)
    fun warn(message: String) = Timber.w(message)
    fun warning(message: String) = Timber.w(message)
    fun e(message: String) = Timber.e(message)
    fun e(throwable: Throwable) = Timber.e(throwable)
    fun error(message: String) = Timber.e(message)
    fun error(throwable: Throwable, message: String? = null) = Timber.e(throwable, message)
    fun log(message: String) = Timber.d(message)

    /** This logger under the name that some callers give it. */
    val AppLogger: Logger get() = this

    /**
     * The levels are android.util.Log's priority constants, which is what Timber.log takes.
     */
    enum class Priority(val level: Int) { V(2), D(3), I(4), W(5), E(6) }

    /** Logs [message] at [priority], tagged with the name of [source]'s class ([testAlwaysLog] changes nothing here). */
    fun log(source: Any, priority: Priority, throwable: Throwable? = null, testAlwaysLog: Boolean = false, message: () -> String) =
        Timber.tag(source.javaClass.simpleName).log(priority.level, throwable, message())

    /**
     * This is Timber's debug tree under this object's name; its tags come from the calling class.
     */
    class DebugTree : Timber.DebugTree()
}

typealias AppLogger = Logger
