package profile

/**
 * Why the profile could not be had: the repository reports Saving (timeout) or Saved (any other
 * error), and the profile configuration's failure is Error.
 */
sealed class ProfileSaveState {
    object Saving : ProfileSaveState()
    object Saved : ProfileSaveState()
    object Error : ProfileSaveState()
}
