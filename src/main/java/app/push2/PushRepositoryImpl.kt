/*
 * Keeps the Braze user in line with the id loaded from the local station source and passes
 * incoming Firebase messages to Braze's handler. Both operations return success carrying a Boolean
 * flag, never a failure.
 */
package app.push2

import android.content.Context
import com.appboy.Appboy
import com.appboy.AppboyFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.station.session.StationSource
import result.Result
import result.ResultFactory

class PushRepositoryImpl(
  private val context: Context,
  private val braze: Appboy,
  private val preferencesLocalDataSource: StationSource) : PushRepository {

  override fun syncBrazeUser(): Result<*, Boolean> =
    when (val stationResult = preferencesLocalDataSource.loadStation()) {
      is Result.Success -> {
        val stationId = stationResult.value
        // If Braze has no current user, the id is null, equals is false and changeUser runs.
        if (!stationId.equals(getCurrentBrazeUserId())) {
          setBrazeUser(stationId)
          ResultFactory.success(true)
        } else {
          ResultFactory.success(false)
        }
      }
      // without a stored id the Braze user is left unchanged
      is Result.Failure -> ResultFactory.success(false)
    }

  private fun setBrazeUser(stationId: String) {
    braze.changeUser(stationId)
  }

  private fun getCurrentBrazeUserId(): String? {
    return braze.currentUser?.userId
  }

  override fun handleRemoteMessage(remoteMessage: RemoteMessage): Result<*, Boolean> {
    // The flag is whatever Braze's handler returns for this message.
    return ResultFactory.success(AppboyFirebaseMessagingService.handleBrazeRemoteMessage(context, remoteMessage))
  }

}
