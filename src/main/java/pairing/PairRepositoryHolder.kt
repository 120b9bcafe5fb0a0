/*
 * Forwards unpair calls to the wrapped repository and returns its result unchanged.
 */
package pairing

import app.phoneverification.model.SealedRoot
import app.unpairing.Unpairing
import result.Result

class PairRepositoryHolder(private val repository: Unpairing) {

    fun unpair(): Result<SealedRoot, Unit> {
        return repository.unpair()
    }

}
