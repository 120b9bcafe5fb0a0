/*
 * Implements email confirmation by passing each call unchanged to the sign-up source, so results
 * and failures come straight from it.
 */
package emailconfirmation

import app.signup.SignUpSource

internal class EmailConfirmationRepositoryImpl(
        private val dataSource: SignUpSource
) : EmailConfirmationRepository {

    override fun confirmEmail(email: String, confirmationCode: String) =
            dataSource.confirmSignUp(
                    email,
                    confirmationCode
            )

    override fun requestConfirmationCode(email: String) =
            dataSource.sendSignUpConfirmationCode(email)
}
