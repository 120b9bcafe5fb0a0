/*
 * Sets up the coroutine contexts that CoroutineHelper hands out. Main-thread work gets
 * Dispatchers.Main with a handler that logs and rethrows. Background work gets Dispatchers.Default
 * with a handler that passes the exception to a new main-scope coroutine, which logs and rethrows
 * it there. setupThreadingContexts runs in onCreate right after super.onCreate, at application
 * start.
 */
package app.base

import android.app.Application
import android.util.Log
import concurrency.CoroutineHelper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

abstract class BaseApplication : Application() {

    private fun setupThreadingContexts() {
        CoroutineHelper.setMainContext(Dispatchers.Main + LoggingExceptionHandler())
        CoroutineHelper.setBackgroundContext(Dispatchers.Default + LaunchingExceptionHandler())
    }

    override fun onCreate() {
        super.onCreate()
        setupThreadingContexts()
    }

    private class LoggingExceptionHandler() :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // The message can be null, but the throwable is still passed so its stack trace is
            // logged.
            Log.e("Core-Android", exception.message, exception)
            // Rethrowing lets the failure reach the thread's uncaught-exception handling instead
            // of ending silently in the handler.
            throw exception
        }
    }

    // Logs and rethrows the exception from a main scope coroutine
    private class LaunchingExceptionHandler() :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // The failure is moved off the background dispatcher into a main-thread coroutine, so
            // the log and the rethrow happen on the main thread.
            MainScope().launch {
                Log.e("Core-Android", exception.message, exception)
                throw exception
            }
        }
    }
}
