/*
 * Wires the car-telematics feature into a Kodein module. Two shared singletons, a state store
 * seeded with an unset configuration and a client built from the Application, sit under
 * short-lived wrappers that are created on each request. Store-backed wrappers all work on the
 * same store, and client-backed ones all drive the same client. Bindings are resolved lazily, so
 * the order they are declared in does not matter. Resolving the initializer pulls in the
 * configuration, which in turn blocks for the device push token.
 */
package norbedor

import android.app.Application
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import telematics.config.CarTelematicClientConfig
import telematics.config.ConfigurationState
import kotlinx.coroutines.flow.MutableStateFlow
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import app.norbedor.presentation.NorbeDorActiveSearchPresenter
import seat.code.android.core.telematics.continental.ContinentalClient
import seat.code.android.core.telematics.continental.ContinentalClientImpl
import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConfiguration
import tracking.Tracker
import app.state4.StateStore
import app.state4.StateStoreImpl
import app.telematics2.ConnectionRepositoryHolder
import app.telematics2.ConnectionStateStream
import app.telematics2.ContinentalConnector
import app.telematics2.ContinentalDisconnector
import app.telematics2.ContinentalFinisher
import app.telematics2.ContinentalInitializer
import app.telematics2.ContinentalLocker
import app.telematics2.ContinentalScanner
import app.telematics2.ContinentalUnlocker
import app.telematics2.StateFlowProvider
import app.telematics2.StateMapper
import app.telematics2.VirtualKeyRepositoryHolder
import app.telematics2.VirtualKeySelector
import app.telematics2.VirtualKeysLoader

val norbeDorModule = DI.Module(
    name = "NorbeDorModule",
    init = {
        bind<StateStore>() with singleton {
            // One store per graph, so every holder, mapper and flow provider below sees the same
            // state. It starts as ConfigurationState.Unset until something replaces that value.
            StateStoreImpl(
                MutableStateFlow(ConfigurationState.Unset)
            )
        }

        bind<ContinentalClient>() with singleton {
            // A singleton, so scanning, connecting, locking and the other operations all act on
            // one client. It needs an Application bound elsewhere in the graph, or resolution
            // throws.
            ContinentalClientImpl(
                application = instance<Application>()
            )
        }

        // The device's push token, which the configuration carries. Waited for off the
        // main thread, whose looper the token task may answer on.
        bind<String>() with singleton {
            // Any untagged String request in this graph receives this token. The calling thread is
            // held until the task completes, and a failed task surfaces as an exception from this
            // resolution.
            runBlocking(Dispatchers.IO) { Tasks.await(FirebaseMessaging.getInstance().token) }
        }

        bind<ContinentalClientConfiguration>() with singleton {
            // gcmDeviceToken and the Retrofit are looked up by type in the DI graph. Kodein throws when this
            // configuration is first resolved if no matching binding exists. debugMode is fixed to
            // false for every build.
            CarTelematicClientConfig(
                gcmDeviceToken = instance(),
                retrofit = instance(),
                debugMode = false,
            )
        }
        
        bind<NorbeDorActiveSearchPresenter>() with provider {
            // A provider binding, so each request builds a new presenter, while its dependencies
            // still share the singleton store and client. The first argument's type is inferred
            // from the presenter's constructor. StateMapper and ConnectionStateStream resolve even
            // though they are declared further down.
            NorbeDorActiveSearchPresenter(
                instance(),
                instance<ContinentalDisconnector>(),
                instance<ContinentalScanner>(),
                instance<VirtualKeysLoader>(),
                instance<VirtualKeySelector>(),
                instance<ContinentalConnector>(),
                instance<StateMapper>(),
                instance<ConnectionStateStream>(),
                instance<Tracker>(),
            )
        }
        
        bind<StateMapper>() with provider {
            // Backed by the shared singleton store, so it maps the same state the holders and flow
            // provider below see.
            StateMapper(
                repository = instance<StateStore>(),
            )
        }
        
        bind<ConnectionStateStream>() with provider {
            // Built on the singleton client, so every stream instance observes the same client's
            // connection.
            ConnectionStateStream(
                client = instance<ContinentalClient>(),
            )
        }
        
        bind<ConnectionRepositoryHolder>() with provider {
            // This holder and VirtualKeyRepositoryHolder wrap the same store instance, so both
            // operate on one shared state.
            ConnectionRepositoryHolder(
                repository = instance<StateStore>(),
            )
        }
        
        bind<VirtualKeyRepositoryHolder>() with provider {
            VirtualKeyRepositoryHolder(
                repository = instance<StateStore>(),
            )
        }
        
        bind<StateFlowProvider>() with provider {
            StateFlowProvider(
                repository = instance<StateStore>(),
            )
        }
        
        bind<ContinentalInitializer>() with provider {
            // Resolving this forces the configuration singleton, and with it the blocking token
            // fetch on first use.
            ContinentalInitializer(
                client = instance<ContinentalClient>(),
                configuration = instance<ContinentalClientConfiguration>(),
            )
        }
        
        bind<VirtualKeysLoader>() with provider {
            VirtualKeysLoader(
                client = instance<ContinentalClient>(),
            )
        }
        
        bind<VirtualKeySelector>() with provider {
            VirtualKeySelector(
                client = instance<ContinentalClient>(),
            )
        }
        
        bind<ContinentalScanner>() with provider {
            ContinentalScanner(
                client = instance<ContinentalClient>(),
            )
        }
        
        bind<ContinentalDisconnector>() with provider {
            ContinentalDisconnector(
                client = instance<ContinentalClient>(),
            )
        }
        
        bind<ContinentalConnector>() with provider {
            ContinentalConnector(
                client = instance<ContinentalClient>(),
            )
        }
        
        bind<ContinentalFinisher>() with provider {
            // Finisher, locker and unlocker follow the same pattern: a new wrapper on each request
            // around the shared client.
            ContinentalFinisher(
                client = instance<ContinentalClient>(),
            )
        }
        
        bind<ContinentalLocker>() with provider {
            ContinentalLocker(
                client = instance<ContinentalClient>(),
            )
        }
        
        bind<ContinentalUnlocker>() with provider {
            ContinentalUnlocker(
                client = instance<ContinentalClient>(),
            )
        }
    }
)
