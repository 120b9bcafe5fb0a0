/*
 * Unpairs, returning Unit on success or failing with a SealedRoot.
 */
package app.unpairing

import app.phoneverification.model.SealedRoot
import result.Result
interface Unpairing {
    fun unpair(): Result<SealedRoot, Unit>
}
