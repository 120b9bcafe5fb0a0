/*
 * Declares four motorcycle commands, each taking a vehicle id and returning nothing.
 */
package seat.code.galnotec.api.vehicle.motorcycle

interface MotorcyclesCommandsApi {

    fun openSeat(id: String)

    fun openStorage(id: String)

    fun turnOff(id: String)

    fun turnOn(id: String)
}
