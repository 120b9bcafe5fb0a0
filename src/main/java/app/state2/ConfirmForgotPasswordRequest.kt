package app.state2

/**
 * What the user typed to set a new password: the account's e-mail, the code sent to it and the
 * new password.
 */
data class ConfirmForgotPasswordRequest(
    val email: String,
    val newPassword: String,
    val verificationCode: String
)
