package app.unpairing

import pairing2.MotorcyclePairingRepository
import result.failure
import result.success

class UnpairingRepository(private val dataSource: MotorcyclePairingRepository) : Unpairing {
    /**
     * Returns what MotorcyclePairingRepository.unpair() gives back, its left as the failure and its right as the success.
     */
    override fun unpair() = dataSource.unpair().fold({ failure(it) }, { success(it) })
}
