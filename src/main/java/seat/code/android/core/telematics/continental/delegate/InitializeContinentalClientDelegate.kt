/*
 * Sets up the kaas injection target and opens an authenticated session with it, reporting each
 * outcome as a typed result instead of throwing. execute builds a builder from the application and
 * passes it to kaas.init. It then checks that no session is open, asks kaas for a session request
 * and exchanges that request's token through RequestSessionTokenUseCase. Finally it opens the
 * session and accepts only a SUCCESSFUL authentication. The session state it reads and changes
 * lives in kaas, not in this class.
 */
package seat.code.android.core.telematics.continental.delegate

import android.app.Application
import com.solraria.kaas.logging.DebugTree
import result.Result
import result.failure
import result.success
import app.inject.InjectionTarget
import seat.code.android.core.telematics.continental.ContinentalClient
import seat.code.android.core.telematics.continental.domain.RequestSessionTokenUseCase
import seat.code.android.core.telematics.continental.extension.await
import app.virtualkey.AuthenticationResult
import app.virtualkey.SessionRequest
import app.virtualkey.SessionToken

/**
 * All ContinentalClient members are forwarded to continentalClient, so this class adds only the
 * execute flow.
 */
class InitializeContinentalClientDelegate(
    private val continentalClient: ContinentalClient,
    private val kaas: InjectionTarget,
    private val requestSessionTokenUseCase: RequestSessionTokenUseCase,
    private val application: Application,
) : ContinentalClient by continentalClient {

    /**
     * Reads debugModeEnabled from the builder's configuration; when it is false the builder is
     * returned untouched and the chain goes on without calling i().
     */
    private fun InjectionTarget.Builder.allowDebugModeInDebugBuilds(): InjectionTarget.Builder =
        if (configuration.debugModeEnabled) i() else this

    /**
     * Any Throwable from kaas.init is caught and returned as InitializeClientError holding the
     * cause.
     */
    private fun initializeClient(configuration: InjectionTarget.Builder): Result<ContinentalClientInitializeError, Unit> {
        val result = try {
            kaas.init(configuration)
            success(Unit)
        } catch (e: Throwable) {
            failure(e)
        }
        return when (result) {
            is Result.Success -> Result.Success(result.value)
            is Result.Failure -> Result.Failure(ContinentalClientInitializeError.InitializeClientError(result.error))
        }
    }

    private fun initializeConfiguration(application: Application): Result<ContinentalClientInitializeError, InjectionTarget.Builder> {
        val result = try {
            // Any Throwable raised while building this chain becomes InitializeConfigurationError
            // with the cause, and kaas.init is then never called.
            success(InjectionTarget.Builder(application).k().allowDebugModeInDebugBuilds().j().l(DebugTree()))
        } catch (e: Throwable) {
            failure(e)
        }
        return when (result) {
            is Result.Success -> Result.Success(result.value)
            is Result.Failure -> Result.Failure(ContinentalClientInitializeError.InitializeConfigurationError(result.error))
        }
    }

    /**
     * This check runs after kaas.init; an already open session stops the flow with
     * ClientAlreadyInitializedError before any token is requested.
     */
    private fun verifyIfSessionIsAlreadyOpened(): Result<ContinentalClientInitializeError, Unit> {
        return if (kaas.isSessionOpened)
            failure(ContinentalClientInitializeError.ClientAlreadyInitializedError)
        else
            success(Unit)
    }

    /**
     * openSession can succeed and still return a value other than SUCCESSFUL; any such value maps
     * to NonValidSessionError.
     */
    private fun verifySessionStatus(session: AuthenticationResult): Result<ContinentalClientInitializeError, Unit> =
        when (session) {
            AuthenticationResult.SUCCESSFUL -> success(Unit)
            else -> failure(ContinentalClientInitializeError.NonValidSessionError)
        }

    // Each step runs only when the previous one succeeded; the first failure is returned as is.
    suspend fun execute(): Result<ContinentalClientInitializeError, Unit> {
        val configuration = initializeConfiguration(application)

        // For example, if initializeConfiguration fails, client holds that same failure and each
        // later when passes it on unchanged, so execute returns InitializeConfigurationError
        // without touching kaas.
        val client = when (configuration) {
            is Result.Success -> initializeClient(configuration.value)
            is Result.Failure -> configuration
        }

        val sessionCheck = when (client) {
            is Result.Success -> verifyIfSessionIsAlreadyOpened()
            is Result.Failure -> client
        }

        val sessionRequest = when (sessionCheck) {
            is Result.Success -> createSessionRequestToken()
            is Result.Failure -> sessionCheck
        }

        val sessionToken = when (sessionRequest) {
            is Result.Success -> requestSessionToken(sessionRequest.value)
            is Result.Failure -> sessionRequest
        }

        val session = when (sessionToken) {
            is Result.Success -> openSession(sessionToken.value)
            is Result.Failure -> sessionToken
        }

        return when (session) {
            is Result.Success -> verifySessionStatus(session.value)
            is Result.Failure -> session
        }
    }

    private suspend fun createSessionRequestToken(): Result<ContinentalClientInitializeError, SessionRequest> = await {
        val result = try {
            // blockingGet waits for the single value or rethrows the call's error, which is caught
            // here and turned into CreatingSessionTokenError.
            success(kaas.createSessionRequestToken().blockingGet())
        } catch (e: Throwable) {
            failure(e)
        }
        when (result) {
            is Result.Success -> Result.Success(result.value)
            is Result.Failure -> Result.Failure(ContinentalClientInitializeError.CreatingSessionTokenError(result.error))
        }
    }

    private suspend fun openSession(session: SessionToken): Result<ContinentalClientInitializeError, AuthenticationResult> = await {
        val result = try {
            // An error from openSession is caught the same way and becomes OpenSessionError with
            // its cause.
            success(kaas.openSession(session).blockingGet())
        } catch (e: Throwable) {
            failure(e)
        }
        when (result) {
            is Result.Success -> Result.Success(result.value)
            is Result.Failure -> Result.Failure(ContinentalClientInitializeError.OpenSessionError(result.error))
        }
    }

    private suspend fun requestSessionToken(request: SessionRequest): Result<ContinentalClientInitializeError, SessionToken> = await {
        val token = request.token
        // On success the use case's value is cast to String and wrapped by SessionToken.of.
        val result = requestSessionTokenUseCase.execute(token)
        val sessionToken = when (result) {
            is Result.Success -> Result.Success(SessionToken.of(result.value as String))
            is Result.Failure -> result
        }
        // On failure the use case's own error is dropped, since RequestingSessionTokenError
        // carries no cause.
        when (sessionToken) {
            is Result.Success -> Result.Success(sessionToken.value)
            is Result.Failure -> Result.Failure(ContinentalClientInitializeError.RequestingSessionTokenError)
        }
    }

}
