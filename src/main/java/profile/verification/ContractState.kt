/*
 * Sealed contract state whose only shown case is the Signed object.
 */
package profile.verification

sealed class ContractState {
    object Signed : ContractState()
}
