package password.recovery2

import app.state2.ConfirmForgotPasswordRequest
import seat.code.galnotec.api.auth.model.ForgottenPasswordConfirmationApiModel

/**
 * Copies code, email and newPassword unchanged; no field is validated or trimmed here.
 */
internal fun ConfirmForgotPasswordRequest.toApiModel(): ForgottenPasswordConfirmationApiModel {
    return ForgottenPasswordConfirmationApiModel(
        code = code,
        email = this.email,
        newPassword = newPassword
    )
}
