/*
 * Contract for unpairing a motorcycle, with failure reported as SealedRoot on the Left.
 */
package pairing2

import arrow.core.Either
import app.phoneverification.model.SealedRoot

interface MotorcyclePairingRepository {
    fun unpair(): Either<SealedRoot, Unit>
}
