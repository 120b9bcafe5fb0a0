/*
 * Keeps booking polling alive in a started, unbound service: the controller is started on each
 * start command and stopped in onDestroy.
 */
package seat.code.emobility.realtime.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import org.kodein.di.instance
import injection2.DiContainer
import app.booking.polling.BookingPollingController

class BookingPollingService : Service() {

    private val presenter by DiContainer.getDiContainer().instance<BookingPollingController>()

    override fun onDestroy() {
        super.onDestroy()
        presenter.stop()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        presenter.start()
        // After the system kills the service, a sticky restart calls onStartCommand again, which
        // restarts polling.
        return START_STICKY
    }

}
