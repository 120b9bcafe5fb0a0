/*
 * Supplies the Continental client's dependencies to Kodein DI. The prepare functions fill three
 * top-level lateinit values, and the module's singleton bindings read those values when they are
 * first resolved. The delegates and the state use case are bound as providers, so each lookup
 * builds a new object. The connection state repository is a singleton, so every delegate that
 * updates state writes to one shared flow that starts at WarmUp. isClientReady lets callers check
 * that a client was supplied before they resolve bindings that read it.
 */
package seat.code.android.core.telematics.continental.di

import android.app.Application
import app.inject.InjectionTarget
import kotlinx.coroutines.flow.MutableStateFlow
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import result.Result
import result.failure
import result.success
import seat.code.android.core.telematics.continental.ContinentalClient
import seat.code.android.core.telematics.continental.data.repository.ContinentalClientConnectionStateRepository
import seat.code.android.core.telematics.continental.data.repository.ContinentalClientConnectionStateRepositoryImpl
import seat.code.android.core.telematics.continental.delegate.ConnectContinentalClientDelegate
import seat.code.android.core.telematics.continental.delegate.DisconnectContinentalClientDelegate
import seat.code.android.core.telematics.continental.delegate.FinalizeContinentalClientDelegate
import seat.code.android.core.telematics.continental.delegate.GetVirtualKeysContinentalClientDelegate
import seat.code.android.core.telematics.continental.delegate.InitializeContinentalClientDelegate
import seat.code.android.core.telematics.continental.delegate.ScanContinentalClientDelegate
import seat.code.android.core.telematics.continental.delegate.SelectVirtualKeyContinentalClientDelegate
import seat.code.android.core.telematics.continental.delegate.SendContinentalClientCommandDelegate
import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConfiguration
import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConnectionState
import seat.code.android.core.telematics.continental.domain.usecase.SetContinentalClientStateUseCase

// Set through the prepare*ForInjection functions before the module's singletons are resolved.
private lateinit var continentalClient: ContinentalClient

/**
 * Reading this before prepareContinentalClientConfigurationForInjection has run throws
 * UninitializedPropertyAccessException. That happens the first time ContinentalClientConfiguration
 * is resolved.
 */
private lateinit var continentalClientConfiguration: ContinentalClientConfiguration

private lateinit var applicationContext: Application

val clientModule = DI.Module(name = "continentalClientModule") {
    // The singleton lambda reads the lateinit only on first resolution and then caches the result.
    // After that, calling prepareContinentalClientForInjection again does not change the bound
    // instance.
    bind<ContinentalClient>() with singleton { continentalClient }
    bind<ContinentalClientConfiguration>() with singleton { continentalClientConfiguration }
    bind<Application>() with singleton { applicationContext }
    bind<InjectionTarget>() with singleton { InjectionTarget.shared }
    // A provider builds a fresh delegate per lookup, but every delegate receives the same
    // singleton client. kaas and requestSessionTokenUseCase are not bound in this module, so the
    // container that imports it must supply them.
    bind<InitializeContinentalClientDelegate>() with provider {
        InitializeContinentalClientDelegate(
            continentalClient = instance(),
            kaas = instance(),
            requestSessionTokenUseCase = instance(),
            application = instance(),
        )
    }
    // A new use case is built per lookup, yet each one wraps the single repository bound below.
    bind<SetContinentalClientStateUseCase>() with provider {
        SetContinentalClientStateUseCase(
            repository = instance(),
        )
    }
    // This must stay a singleton so that all state writes land in one MutableStateFlow. As a
    // provider, each use case would get its own flow, and state set by one delegate would never
    // reach the others.
    bind<ContinentalClientConnectionStateRepository>() with singleton {
        ContinentalClientConnectionStateRepositoryImpl(
            currentStateFlow = MutableStateFlow(ContinentalClientConnectionState.WarmUp),
        )
    }
    bind<ConnectContinentalClientDelegate>() with provider {
        ConnectContinentalClientDelegate(
            continentalClient = instance(),
            kaas = instance(),
            setContinentalClientStateUseCase = instance(),
        )
    }
    bind<DisconnectContinentalClientDelegate>() with provider {
        DisconnectContinentalClientDelegate(
            continentalClient = instance(),
            kaas = instance(),
            setContinentalClientStateUseCase = instance(),
        )
    }
    // Unlike the connect, disconnect, key and scan delegates, this one receives no
    // SetContinentalClientStateUseCase.
    bind<FinalizeContinentalClientDelegate>() with provider {
        FinalizeContinentalClientDelegate(
            continentalClient = instance(),
            kaas = instance(),
        )
    }
    bind<GetVirtualKeysContinentalClientDelegate>() with provider {
        GetVirtualKeysContinentalClientDelegate(
            continentalClient = instance(),
            kaas = instance(),
            setContinentalClientStateUseCase = instance(),
        )
    }
    bind<SelectVirtualKeyContinentalClientDelegate>() with provider {
        SelectVirtualKeyContinentalClientDelegate(
            continentalClient = instance(),
            kaas = instance(),
            setContinentalClientStateUseCase = instance(),
        )
    }
    bind<ScanContinentalClientDelegate>() with provider {
        ScanContinentalClientDelegate(
            continentalClient = instance(),
            kaas = instance(),
            setContinentalClientStateUseCase = instance(),
        )
    }
    // Like the finalize delegate, this one receives only the client and kaas, with no state use
    // case.
    bind<SendContinentalClientCommandDelegate>() with provider {
        SendContinentalClientCommandDelegate(
            continentalClient = instance(),
            kaas = instance(),
        )
    }
}

fun prepareContinentalClientForInjection(
    client: ContinentalClient,
): Result<Nothing, Unit> {
    // The error type Nothing means this result is always a success. The assignment runs in also,
    // after the success value is built.
    return success(Unit).also { continentalClient = client }
}

fun prepareContinentalClientConfigurationForInjection(
    configuration: ContinentalClientConfiguration,
): Result<Nothing, Unit> {
    return success(Unit).also { continentalClientConfiguration = configuration }
}

fun prepareApplicationForInjection(
    application: Application,
): Result<Nothing, Unit> {
    return success(Unit).also { applicationContext = application }
}

/**
 * Only the client is checked, so this can succeed while the configuration or application is still
 * unset. Resolving those bindings would then still throw.
 */
fun isClientReady(): Result<Unit, Unit> {
    return when (::continentalClient.isInitialized) {
        true -> success(Unit)
        false -> failure(Unit)
    }
}
