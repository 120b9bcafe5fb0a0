/*
 * Declares the authentication operations as blocking calls that each take one request model. Only
 * getAuthServices and signIn return data; the other five return Unit. The Retrofit-backed class in
 * this package implements it.
 */
package seat.code.galnotec.api.auth

import seat.code.galnotec.api.auth.model.AuthServiceApiModel
import seat.code.galnotec.api.auth.model.ForgottenPasswordApiModel
import seat.code.galnotec.api.auth.model.ForgottenPasswordConfirmationApiModel
import seat.code.galnotec.api.auth.model.SignInApiModel
import seat.code.galnotec.api.auth.model.SignInResponseApiModel
import seat.code.galnotec.api.auth.model.SignOutApiModel
import seat.code.galnotec.api.auth.model.SignUpConfirmationApiModel
import seat.code.galnotec.api.auth.model.SignUpConfirmationCodeApiModel

/**
 * Implementations run each member synchronously, so the caller's thread waits for the whole
 * exchange.
 */
interface AuthApi {

    fun getAuthServices(): List<AuthServiceApiModel>

    fun signIn(data: SignInApiModel): SignInResponseApiModel

    fun signOut(data: SignOutApiModel)

    fun sendSignUpConfirmationCode(data: SignUpConfirmationCodeApiModel)

    fun confirmSignUp(data: SignUpConfirmationApiModel)

    fun recoverPassword(data: ForgottenPasswordApiModel)

    fun confirmRecoverPassword(data: ForgottenPasswordConfirmationApiModel)
}
