/*
 * Contract for a countdown: register tick and finish callbacks, then start or cancel it.
 */
package countdown

interface CountDownTimerApi {

    fun start(millis: Long)

    fun setOnTick(callback: ((remainder: Long) -> Unit)?)

    fun setOnFinish(callback: (() -> Unit)?)

    fun cancel()
}
