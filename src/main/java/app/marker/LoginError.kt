/*
 * The cases are stateless singletons checked with is or ==, and adding a case breaks every
 * exhaustive when over them.
 */
package app.marker

/**
 * Why a login failed: one of the server's sign-in errors (mapped from its error codes by the
 * remote AuthRepositoryImpl), or the session could not be saved afterwards. An exhaustive when
 * must list all seven.
 */
sealed class LoginError {
    object SessionGuardError : LoginError()
    object SessionRequired : LoginError()
    object ServerError : LoginError()
    object UnexpectedSessionSaveError : LoginError()
    object AccountLocked : LoginError()
    object InvalidEmail : LoginError()
    object EmailVerificationRequired : LoginError()
}
