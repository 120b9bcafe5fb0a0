/*
 * Holds a devices repository but declares no members that use it.
 */
package auth.token

import app.devices.repository.DevicesRepository

public class TokenStore(private val repository: DevicesRepository)
