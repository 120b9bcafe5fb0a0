/*
 * Repository that sends a sign-up request and reports the outcome as a Result, mapping each
 * failure to one SignUpField.
 */
package userdata.repository

import app.error2.ApiException2
import app.signup.mapping.toSignUpApiModel
import datasource.UserDataSource
import result.ErrorLogger
import result.Result
import result.ResultFactory
import seat.code.galnotec.api.ErrorCodes
import seat.code.galnotec.api.user.UserApi
import signup.SignUpField
import signup.SignUpRequest

/**
 * Signs the user up through [UserApi.signUp] (POST /api/users). The backend's error codes become
 * the fields that SignUpPresenter.saveAccount turns into the screen's messages: EmailField the
 * "account already exists" dialog, PasswordField the invalid e-mail error, PhoneField the invalid
 * phone error, LocalizationField the invalid invitation code dialog, InvitationCodeField the
 * invitation code required dialog; any other failure is CountryCodeField, the invalid data dialog.
 */
class UserRepositoryImpl(private val api: UserApi) : UserDataSource {

    /**
     * Every Throwable is caught, so an error from building the request model also ends as a
     * failure instead of propagating.
     */
    override fun saveUserData(userData: SignUpRequest): Result<SignUpField, Unit> = try {
        api.signUp(userData.toSignUpApiModel())
        // The success carries Unit, since the API's answer is not used.
        ResultFactory.success(Unit)
    } catch (e: Throwable) {
        // The error is passed to ErrorLogger.log, and its return value is read. Anything that is
        // not an ApiException2 gives a null code and so falls to the else branch.
        val code = (ErrorLogger.log(e) as? ApiException2)?.code
        ResultFactory.failure(
            when (code) {
                // For example, a CONFLICT code yields EmailField.
                ErrorCodes.CONFLICT -> SignUpField.EmailField
                ErrorCodes.USERS_INVALID_EMAIL -> SignUpField.PasswordField
                ErrorCodes.USERS_INVALID_PHONE -> SignUpField.PhoneField
                ErrorCodes.USERS_INVALID_EMAIL_OR_AND_INVITATION_CODE -> SignUpField.LocalizationField
                ErrorCodes.USERS_INVITATION_CODE_REQUIRED -> SignUpField.InvitationCodeField
                else -> SignUpField.CountryCodeField
            }
        )
    }
}
