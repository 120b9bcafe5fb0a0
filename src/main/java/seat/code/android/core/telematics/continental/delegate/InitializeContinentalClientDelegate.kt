package seat.code.android.core.telematics.continental.delegate

import android.app.Application
import com.solraria.kaas.logging.DebugTree
import e1.a_2
import e1.b_2
import m6.d_2
import seat.code.android.core.telematics.continental.ContinentalClient
import seat.code.android.core.telematics.continental.domain.RequestSessionTokenUseCase
import seat.code.android.core.telematics.continental.extension.await
import app.virtualkey.i_2
import app.virtualkey.n_2
import app.virtualkey.o_2

/**
 * All ContinentalClient members are forwarded to continentalClient; this class only adds the
 * initialization flow.
 */
class InitializeContinentalClientDelegate(
    private val continentalClient: ContinentalClient,
    private val kaas: d_2,
    private val requestSessionTokenUseCase: RequestSessionTokenUseCase,
    private val application: Application,
) : ContinentalClient by continentalClient {

    /**
     * Debug mode is switched on only when the configuration enables it; otherwise the builder is
     * returned unchanged.
     */
    private fun d_2.b_2.allowDebugModeInDebugBuilds(): d_2.b_2 =
        if (configuration.debugModeEnabled) i() else this

    private fun initializeClient(configuration: d_2.b_2): a_2<ContinentalClientInitializeError, Unit> {
        // Exceptions thrown by init are caught and wrapped as InitializeClientError instead of
        // escaping execute.
        val result = try {
            kaas.init(configuration)
            b_2.b(Unit)
        } catch (e: Throwable) {
            b_2.a(e)
        }
        return when (result) {
            is a_2.c_2 -> a_2.c_2(result.d())
            is a_2.b_2 -> a_2.b_2(ContinentalClientInitializeError.InitializeClientError(result.d()))
        }
    }

    private fun initializeConfiguration(application: Application): a_2<ContinentalClientInitializeError, d_2.b_2> {
        val result = try {
            // The builder chain runs inside the try, so a throw from any step becomes
            // InitializeConfigurationError.
            b_2.b(d_2.b_2(application).k().allowDebugModeInDebugBuilds().j().l(DebugTree()))
        } catch (e: Throwable) {
            b_2.a(e)
        }
        return when (result) {
            is a_2.c_2 -> a_2.c_2(result.d())
            is a_2.b_2 -> a_2.b_2(ContinentalClientInitializeError.InitializeConfigurationError(result.d()))
        }
    }

    private fun verifyIfSessionIsAlreadyOpened(): a_2<ContinentalClientInitializeError, Unit> {
        return if (kaas.isSessionOpened)
            b_2.a(ContinentalClientInitializeError.ClientAlreadyInitializedError)
        else
            b_2.b(Unit)
    }

    private fun verifySessionStatus(session: i_2): a_2<ContinentalClientInitializeError, Unit> =
        when (session) {
            i_2.SUCCESSFUL -> b_2.b(Unit)
            else -> b_2.a(ContinentalClientInitializeError.NonValidSessionError)
        }

    // Each step runs only when the previous one succeeded; the first failure is returned as is.
    suspend fun execute(): a_2<ContinentalClientInitializeError, Unit> {
        val configuration = initializeConfiguration(application)

        val client = when (configuration) {
            is a_2.c_2 -> initializeClient(configuration.d())
            is a_2.b_2 -> configuration
        }

        // Refuses to go on when a session is already open, so calling execute a second time yields
        // ClientAlreadyInitializedError instead of opening another session.
        val sessionCheck = when (client) {
            is a_2.c_2 -> verifyIfSessionIsAlreadyOpened()
            is a_2.b_2 -> client
        }

        val sessionRequest = when (sessionCheck) {
            is a_2.c_2 -> createSessionRequestToken()
            is a_2.b_2 -> sessionCheck
        }

        val sessionToken = when (sessionRequest) {
            is a_2.c_2 -> requestSessionToken(sessionRequest.d())
            is a_2.b_2 -> sessionRequest
        }

        val session = when (sessionToken) {
            is a_2.c_2 -> openSession(sessionToken.d())
            is a_2.b_2 -> sessionToken
        }

        // A session that opens but reports any status other than SUCCESSFUL still fails the whole
        // initialization.
        return when (session) {
            is a_2.c_2 -> verifySessionStatus(session.d())
            is a_2.b_2 -> session
        }
    }

    /**
     * The blocking call and its conversion run inside await, and any throwable becomes
     * CreatingSessionTokenError.
     */
    private suspend fun createSessionRequestToken(): a_2<ContinentalClientInitializeError, n_2> = await {
        val result = try {
            b_2.b(kaas.createSessionRequestToken().c())
        } catch (e: Throwable) {
            b_2.a(e)
        }
        when (result) {
            is a_2.c_2 -> a_2.c_2(result.d())
            is a_2.b_2 -> a_2.b_2(ContinentalClientInitializeError.CreatingSessionTokenError(result.d()))
        }
    }

    /**
     * Opening the session may throw; the cause is kept inside OpenSessionError.
     */
    private suspend fun openSession(session: o_2): a_2<ContinentalClientInitializeError, i_2> = await {
        val result = try {
            b_2.b(kaas.openSession(session).c())
        } catch (e: Throwable) {
            b_2.a(e)
        }
        when (result) {
            is a_2.c_2 -> a_2.c_2(result.d())
            is a_2.b_2 -> a_2.b_2(ContinentalClientInitializeError.OpenSessionError(result.d()))
        }
    }

    private suspend fun requestSessionToken(request: n_2): a_2<ContinentalClientInitializeError, o_2> = await {
        val token = request.a()
        val result = requestSessionTokenUseCase.execute(token)
        // The use case result is cast to String before building the session token; its error
        // branch is passed on as is.
        val sessionToken = when (result) {
            is a_2.c_2 -> a_2.c_2(o_2.b(result.d() as String))
            is a_2.b_2 -> result
        }
        // Any failure from the use case collapses into RequestingSessionTokenError, so its own
        // cause is dropped.
        when (sessionToken) {
            is a_2.c_2 -> a_2.c_2(sessionToken.d())
            is a_2.b_2 -> a_2.b_2(ContinentalClientInitializeError.RequestingSessionTokenError)
        }
    }

}
