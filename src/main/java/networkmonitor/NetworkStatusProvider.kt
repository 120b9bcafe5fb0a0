/*
 * Contract for a network monitor: initialize it, then query a success-or-failure status.
 */
package networkmonitor

import result.Result

interface NetworkStatusProvider {
    fun initialize()
    fun getStatus(): Result<Unit,Unit>
}
