package app.profile.model

/**
 * Represents the state of the profile data loading operation.
 */
sealed class ProfileLoadState {

    /**
     * Profile data successfully loaded.
     */
    object Loaded : ProfileLoadState()

    /**
     * Profile data loading failed.
     */
    object Failed : ProfileLoadState()
}
