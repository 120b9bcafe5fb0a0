/*
 * Implements CardApi on top of UserApi and turns each call into a Result. A call that returns
 * normally gives success with Unit. Any Throwable is passed through ErrorLogger.unwrap, and the
 * cause it returns is mapped to a status that becomes the failure value. Only an ApiException2
 * code can choose a specific status; every other error falls back to PassStatusActive or
 * ActionStatusEnabled.
 */
package app.card

import app.error2.ApiException2
import pass.status.ActionStatus
import pass.status.PassStatus
import result.ErrorLogger
import result.Result
import result.ResultFactory
import seat.code.galnotec.api.auth.model.LinkCardApiModel
import seat.code.galnotec.api.user.UserApi

class CardRepository(private val api: UserApi) : CardApi {

    override fun linkCard(cardNumber: String): Result<PassStatus, Unit> {
        return try {
            api.linkCard(LinkCardApiModel(cardNumber))
            ResultFactory.success(Unit)
        } catch (throwable: Throwable) {
            // The code checks below run on this unwrapped cause rather than on the exception that
            // was caught.
            val cause = ErrorLogger.unwrap(throwable)

            // error codes returned by the API when a card cannot be linked
            val passStatus = if (cause is ApiException2) {
                // Example: code "198" gives PassStatusExpired. Code "500", or any cause that is
                // not an ApiException2, gives PassStatusActive, so a failure always carries a
                // status.
                when (cause.code) {
                    "197" -> PassStatus.PassStatusCancelled
                    "198" -> PassStatus.PassStatusExpired
                    "199" -> PassStatus.PassStatusPending
                    else -> PassStatus.PassStatusActive
                }
            } else {
                PassStatus.PassStatusActive
            }

            ResultFactory.failure(passStatus)
        }
    }

    override fun quameNix(): Result<ActionStatus, Unit> {
        return try {
            api.quameNix()
            ResultFactory.success(Unit)
        } catch (throwable: Throwable) {
            val cause = ErrorLogger.unwrap(throwable)
            ResultFactory.failure(
                when (cause) {
                    is ApiException2 -> {
                        // Only code "196" gives ActionStatusDisabled; every other code gives
                        // ActionStatusEnabled.
                        when (cause.code) {
                            "196" -> ActionStatus.ActionStatusDisabled
                            else -> ActionStatus.ActionStatusEnabled
                        }
                    }
                    else -> ActionStatus.ActionStatusEnabled
                }
            )
        }
    }
}
