/*
 * Both cases are stateless singletons, so a when needs exactly two branches and no else.
 */
package app.marker

/**
 * Why a user service could not be selected: its configuration could not be fetched (Failed), or
 * it has an unknown timing type (InvalidService).
 */
sealed class UserServiceError {
    object Failed : UserServiceError()
    object InvalidService : UserServiceError()
}
