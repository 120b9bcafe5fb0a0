package password.recovery2

import app.state2.ConfirmForgotPasswordRequest
import seat.code.galnotec.api.auth.model.ForgottenPasswordConfirmationApiModel

/**
 * Copies the code, email and new password unchanged; no field is validated or trimmed here.
 */
internal fun ConfirmForgotPasswordRequest.toApiModel(): ForgottenPasswordConfirmationApiModel {
    return ForgottenPasswordConfirmationApiModel(
        confirmationCode = verificationCode,
        email = this.email,
        password = newPassword
    )
}
