package profile.verification

/**
 * Signed is currently the only contract state.
 */
internal sealed class ContractState {
    object Signed : ContractState()
}
