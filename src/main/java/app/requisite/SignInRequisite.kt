package app.requisite

import app.coroutines.withBackgroundContext
import app.destinations.signInDestination
import app.navigation.Destination
import app.navigation.Requisite
import app.session.usecase.ImLoggedInUseCase

class SignInRequisite(
    private val imLoggedInUseCase: ImLoggedInUseCase
) : Requisite {

    /**
     * Only the success case counts as signed in; any failure from the use case sends the user to
     * sign-in. No state is kept between checks.
     */
    override suspend fun isAccomplished(): Boolean =
        when (withBackgroundContext { imLoggedInUseCase.execute() }) {
            is e1.a_2.c_2 -> true
            is e1.a_2.b_2 -> false
        }

    override fun destination(): (String) -> Destination = signInDestination()

    companion object
}
