/*
 * Registers the device by pairing the stored device id with a messaging token, fetching that token
 * from FirebaseTokenSource when the caller gives none. Each failing step maps to its own
 * RenderMode value.
 */
package app.devices.repository

import app.notification.RenderMode
import app.preferences2.AppPreferences
import devices.DeviceRegistrar
import result.Result
import result.ResultFactory

public class DevicesRepositoryImpl(devicesDataSource: DeviceRegistrar, appPreferences: AppPreferences, firebase: FirebaseTokenSource) : DevicesRepository {
   private final val devicesDataSource: DeviceRegistrar = devicesDataSource

   private final val appPreferences: AppPreferences = appPreferences

   private final val firebase: FirebaseTokenSource = firebase

   /**
    * If the token fetch fails, the result is RenderMode.Default. If the overload below finds no
    * stored device id, the result is RenderMode.Compact.
    */
   public override suspend fun registerDevice(): Result<RenderMode, Unit> {
      val firebaseToken = this.fetchFirebaseToken()
      return when (firebaseToken) {
         is Result.Success -> this.registerDevice(firebaseToken.value)
         is Result.Failure -> Result.Failure(RenderMode.Default)
      }
   }

   public override fun registerDevice(token: String): Result<RenderMode, Unit> {
      val storedToken = this.getStoredToken()
      return when (storedToken) {
         is Result.Success -> this.devicesDataSource.registerDevice(storedToken.value, token)
         is Result.Failure -> Result.Failure(RenderMode.Compact)
      }
   }

   /**
    * Converts the nullable preference into a Result: a null device id becomes a Unit failure.
    */
   private fun getStoredToken(): Result<Unit, String> {
      return this.appPreferences.getDeviceId()?.let { ResultFactory.success(it) } ?: ResultFactory.failure(Unit)
   }

   private suspend fun fetchFirebaseToken(): Result<Unit, String> {
      return this.firebase.requestToken()
   }
}
