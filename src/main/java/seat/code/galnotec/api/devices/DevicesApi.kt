/*
 * Contract for registering and unregistering a device by id.
 */
package seat.code.galnotec.api.devices

interface DevicesApi {

    fun registerDevice(id: String, token: String)

    fun unregisterDevice(deviceId: String)

}
