/*
 * Declares the pairing calls: asking for a code for a VIN, confirming that code, and unpairing.
 */
package seat.code.galnotec.api.vehicle.motorcycle

interface MotorcyclesPairingApi {

    fun requestPairingCode(vin: String)

    fun unpair()

    fun verifyPairingCode(vin: String, code: String)
}
