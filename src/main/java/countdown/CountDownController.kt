/*
 * Forwards every call unchanged to the injected CountDownTimerApi, so callers depend on the
 * interface rather than on a concrete timer class.
 */
package countdown

class CountDownController(private val timer: CountDownTimerApi) {

    fun setOnFinish(value: (() -> Unit)?) {
        timer.setOnFinish(value)
    }

    fun setOnTick(value: ((remainder: Long) -> Unit)?) {
        timer.setOnTick(value)
    }

    fun start(millis: Long) {
        timer.start(millis)
    }

    fun cancel() {
        timer.cancel()
    }
}
