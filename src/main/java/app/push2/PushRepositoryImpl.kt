package app.push2

import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import app.station.session.StationSource

class PushRepositoryImpl(
  private val context: Context,
  private val braze: k2.a_2,
  private val preferencesLocalDataSource: StationSource) : PushRepository {

  override fun syncBrazeUser(): e1.a_2<*, Boolean> =
    when (val stationResult = preferencesLocalDataSource.loadStation()) {
      is e1.a_2.c_2 -> {
        val stationId = stationResult.d()
        // A null current Braze user id never equals the stored id, so it forces a switch.
        if (!stationId.equals(getCurrentBrazeUserId())) {
          setBrazeUser(stationId)
          e1.b_2.b(true)
        } else {
          e1.b_2.b(false)
        }
      }
      // without a stored id the Braze user is left unchanged
      is e1.a_2.b_2 -> e1.b_2.b(false)
    }

  private fun setBrazeUser(stationId: String) {
    braze.changeUser(stationId)
  }

  private fun getCurrentBrazeUserId(): String? {
    return braze.getCurrentUser()?.d()
  }

  override fun handleRemoteMessage(remoteMessage: RemoteMessage): e1.a_2<*, Boolean> {
    // Always a success result; the Boolean comes straight from the handler.
    return e1.b_2.b(u2.b_2.h.a(context, remoteMessage))
  }

}
