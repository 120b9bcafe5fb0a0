/*
 * Implements UserRepository over UserApi, catching every Throwable, logging it and turning it into
 * a typed failure instead of throwing.
 */
package app.profile3

import app.error2.ApiException2
import result.ErrorLogger
import result.Result
import result.ResultFactory
import profile.ProfileDeleteState
import profile.ProfileLoadState
import seat.code.galnotec.api.user.UserApi

class UserRepositoryImpl(
        private val api: UserApi
) : UserRepository {
    override fun delete(): Result<profile.ProfileLoadState, Unit> {
        return try {
            api.delete()
            ResultFactory.success(Unit)
        } catch (e: Throwable) {
            // Only an ApiException2 returned by the logger is inspected by code, matched as an
            // exact string, for example code "131" gives Idle.
            when (val thr = ErrorLogger.log(e)) {
                is ApiException2 -> {
                    // Map the API error code to a load state
                    ResultFactory.failure(
                    when (thr.code) {
                        "103" -> ProfileLoadState.Empty
                        "131" -> ProfileLoadState.Idle
                        "190" -> ProfileLoadState.Loaded
                        "191" -> ProfileLoadState.Failed
                        else -> ProfileLoadState.Loading
                    })
                }
                else -> {
                    // Errors that are not ApiException2 fall back to Loading, the same state as an
                    // unrecognised code.
                    ResultFactory.failure(ProfileLoadState.Loading)
                }
            }
        }
    }

    override fun getCards(): Result<ProfileDeleteState, List<String>> {
        return try {
            // Returns only the cards list of the response; any Throwable from the call is logged
            // and reported as a failure.
            ResultFactory.success(api.getCards().cards)
        } catch (e: Throwable) {
            ErrorLogger.log(e)
            ResultFactory.failure(ProfileDeleteState.Deleted)
        }
    }
}
