/*
 * Forwards device registration to the devices repository, either with a supplied token or as a
 * suspending call without one.
 */
package auth.token

import app.devices.repository.DevicesRepository
import app.notification.RenderMode
import result.Result

public class TokenFetcher(private val repository: DevicesRepository)
{
	public fun fetchToken(token: String): Result<RenderMode, Unit>
	{
		return repository.registerDevice(token)
	}

	public suspend fun fetchTokenSuspending(): Result<RenderMode, Unit>
	{
		return repository.registerDevice()
	}
}
