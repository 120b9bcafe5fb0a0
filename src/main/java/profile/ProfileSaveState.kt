package profile

/**
 * Save progress; only Saving and Saved exist, so a failed save has no state here.
 */
sealed class ProfileSaveState {
    object Saving : ProfileSaveState()
    object Saved : ProfileSaveState()
}
