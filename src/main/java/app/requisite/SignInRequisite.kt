/*
 * Treats sign-in as met only when the session check, run in the background, succeeds, and supplies
 * signInDestination() as its destination.
 */
package app.requisite

import concurrency.runInBackground
import app.destinations.signInDestination
import app.navigation.Destination
import app.navigation.Requisite
import app.session.usecase.CheckSessionStatusUseCase
import result.Result

class SignInRequisite(
    private val imLoggedInUseCase: CheckSessionStatusUseCase
) : Requisite {

    /**
     * Keeps no state, unlike the onboarding requisites, so every failure answers false.
     */
    override suspend fun isAccomplished(): Boolean =
        when (runInBackground { imLoggedInUseCase.checkSession() }) {
            is Result.Success -> true
            is Result.Failure -> false
        }

    override fun destination(): (String) -> Destination = signInDestination()

    companion object
}
