/*
 * Both cases are stateless singletons, so callers check them with is or ==.
 */
package app.marker

/**
 * Why the profile could not be read: Validation is the API's 404 (no profile yet), Other any
 * other failure. A closed set, so a when over them needs no else.
 */
sealed class ProfileError {
    object Validation : ProfileError()
    object Other : ProfileError()
}
