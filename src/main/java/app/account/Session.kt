/*
 * Immutable record pairing a user's id and email with access and refresh tokens.
 */
package app.account

data class Session(
    val userId: String,
    val email: String,
    val accessToken: String,
    val refreshToken: String
)
