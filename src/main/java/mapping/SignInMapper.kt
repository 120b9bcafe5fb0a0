/*
 * Builds a Session from a sign-in response; the email comes from the caller, not from the
 * response.
 */
package mapping

import app.account.Session
import seat.code.galnotec.api.auth.model.SignInResponseApiModel

internal fun SignInResponseApiModel.toSession(email: String): Session = Session(
    userId = this.id,
    email = email,
    accessToken = this.accessToken,
    refreshToken = this.refreshToken
)
