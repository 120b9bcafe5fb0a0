package app.unpairing

import pairing2.MotorcyclePairingRepository

class UnpairingRepository(private val dataSource: MotorcyclePairingRepository) : Unpairing {
    /**
     * Returns whatever MotorcyclePairingRepository.unpair() gives back, without any change.
     */
    override fun unpair() = dataSource.unpair()
}
