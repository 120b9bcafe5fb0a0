/*
 * Counts down to an absolute timestamp using Android's CountDownTimer with one-second ticks, and
 * passes each tick and the finish to the callbacks stored at the moment they fire; cancel stops
 * the most recently started timer.
 */
package countdown

import android.os.CountDownTimer
import java.util.Date

class CountDownTimerImpl : CountDownTimerApi {

    private var timer: CountDownTimer? = null

    override fun start(millis: Long) {
        // millis is an absolute timestamp; count down the time left until it
        val duration = millis - Date().time
        val countDownTimer = InnerCountDownTimer(duration, this)

        this.timer = countDownTimer
        countDownTimer.start()
    }

    private var onFinish: (() -> Unit)? = null

    override fun setOnTick(callback: ((remainder: Long) -> Unit)?) {
        this.onTick = callback
    }

    private var onTick: ((remainder: Long) -> Unit)? = null

    override fun setOnFinish(callback: (() -> Unit)?) {
        this.onFinish = callback
    }

    override fun cancel() {
        timer?.cancel()
    }

    companion object {

        private class InnerCountDownTimer(
            millisInfuture: Long,
            private val owner: CountDownTimerImpl
        ) : CountDownTimer(millisInfuture, 1000) {

            override fun onFinish() {
                // The callbacks are read when the event fires, so a callback set after start still
                // runs, and a null callback means nothing runs.
                owner.onFinish?.invoke()
            }

            override fun onTick(millisUntilFinished: Long) {
                owner.onTick?.invoke(millisUntilFinished)
            }
        }
    }
}
