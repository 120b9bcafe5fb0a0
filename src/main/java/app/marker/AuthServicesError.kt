/*
 * A closed set of two singletons, so a when over it needs no else.
 */
package app.marker

/**
 * Why the user's services could not be fetched: a network failure or anything else.
 */
sealed class AuthServicesError {
    object Network : AuthServicesError()
    object Other : AuthServicesError()
}
