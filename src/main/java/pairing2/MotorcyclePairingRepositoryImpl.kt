/*
 * Unpairs through MotorcyclesPairingApi and turns the outcome into Either: Right(Unit) when the
 * call returns, Left when it throws a non-fatal error.
 */
package pairing2

import arrow.core.Either
import arrow.core.left
import arrow.core.nonFatalOrThrow
import arrow.core.right
import app.phoneverification.model.SealedRoot
import seat.code.galnotec.api.vehicle.motorcycle.MotorcyclesPairingApi

internal class MotorcyclePairingRepositoryImpl(
    private val api: MotorcyclesPairingApi
): MotorcyclePairingRepository {

    override fun unpair(): Either<SealedRoot, Unit> {
        return try {
            api.unpair()
            Unit.right()
        } catch (e: Throwable) {
            // Fatal errors are rethrown; anything else becomes a failure result
            e.nonFatalOrThrow()
            // Every non-fatal error becomes SealedRoot.Default, so callers cannot tell failure
            // causes apart.
            SealedRoot.Default.left()
        }
    }
}
