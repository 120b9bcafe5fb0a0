/*
 * Declares device registration, either fetching a push token itself or using a token the caller
 * supplies.
 */
package app.devices.repository

import app.notification.RenderMode
import result.Result

public interface DevicesRepository {
   public abstract suspend fun registerDevice(): Result<RenderMode, Unit>

   public abstract fun registerDevice(token: String): Result<RenderMode, Unit>
}
