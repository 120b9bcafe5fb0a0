// Stand-in for the car-key (KaaS) SDK's client, which this build does not have. There is no car
// and no Bluetooth here: a scan finds nothing, connecting fails with a clear error and commands
// fail as not connected. The session and the virtual-key list live in memory. Only the members
// this app calls.
package sdk

import android.app.Application
import app.virtualkey.AuthenticationResult
import app.virtualkey.OperationResult
import app.virtualkey.SelectVirtualKeyRequest
import app.virtualkey.SessionRequest
import app.virtualkey.SessionToken
import app.virtualkey.VehicleCommand
import app.virtualkey.VirtualKey
import app.virtualkey.VirtualKeyError
import app.virtualkey.Visibility
import com.solraria.kaas.logging.Plop
import io.reactivex.Observable
import io.reactivex.Single
import reactive.AsyncValue
import reactive.EventStream
import java.util.UUID

/** The SDK's client; one per process, reached through [shared]. */
class InjectionTarget private constructor() {

    /**
     * Client options. The SDK's shrunk builder names its options k, i, j and l; the app switches
     * debug mode with i() and hands a log tree to l(). What k() and j() switch is not known here,
     * so the stand-in only records that they were called.
     */
    class Builder(val application: Application) {
        var debugMode: Boolean = false
            private set
        var optionK: Boolean = false
            private set
        var optionJ: Boolean = false
            private set
        var logTree: Plop.Tree? = null
            private set

        fun k(): Builder = apply { optionK = true }

        /** Debug mode. */
        fun i(): Builder = apply { debugMode = true }

        fun j(): Builder = apply { optionJ = true }

        /** The tree the SDK logs through. */
        fun l(tree: Plop.Tree): Builder = apply { logTree = tree }
    }

    private var configuration: Builder? = null
    private var sessionToken: SessionToken? = null
    private val keys = mutableListOf<VirtualKey>()
    private var selectedKey: VirtualKey? = null

    @Synchronized
    fun init(configuration: Builder) {
        this.configuration = configuration
    }

    val isSessionOpened: Boolean
        @Synchronized get() = sessionToken != null

    /** A fresh request token for the backend to answer with a session response token. */
    fun createSessionRequestToken(): Single<SessionRequest> = Single.fromCallable {
        checkNotNull(configuration) { "KaaS client: init was not called" }
        SessionRequest(UUID.randomUUID().toString())
    }

    /** Opens the session when the response token is not blank. */
    fun openSession(token: SessionToken): Single<AuthenticationResult> = Single.fromCallable {
        synchronized(this) {
            checkNotNull(configuration) { "KaaS client: init was not called" }
            if (token.value.isNullOrBlank()) {
                AuthenticationResult.INVALID_SESSION_RESPONSE_TOKEN
            } else {
                sessionToken = token
                AuthenticationResult.SUCCESSFUL
            }
        }
    }

    fun closeSession(): Single<Boolean> = Single.fromCallable {
        synchronized(this) {
            sessionToken = null
            selectedKey = null
            true
        }
    }

    /** Forgets the configuration, the session and the keys. */
    @Synchronized
    fun clear() {
        configuration = null
        sessionToken = null
        selectedKey = null
        keys.clear()
    }

    /** The virtual keys held for the open session. */
    val virtualKeys: AsyncValue<List<VirtualKey>>
        get() = AsyncValue(Single.fromCallable {
            synchronized(this) {
                check(sessionToken != null) { "KaaS client: no session is open" }
                keys.toList()
            }
        })

    fun selectVirtualKey(request: SelectVirtualKeyRequest): AsyncValue<VirtualKey> =
        AsyncValue(Single.fromCallable {
            synchronized(this) {
                check(sessionToken != null) { "KaaS client: no session is open" }
                val key = keys.firstOrNull { it.id == request.virtualKey?.id }
                    ?: throw IllegalArgumentException("KaaS client: virtual key ${request.virtualKey?.id} is not held")
                selectedKey = key
                key
            }
        })

    /** No Bluetooth here, so no vehicle is ever seen. */
    fun scan(timeoutInSeconds: Int): AsyncValue<Visibility> =
        AsyncValue(Single.just(Visibility.NOT_VISIBLE))

    fun connect(timeoutInSeconds: Int): EventStream<OperationResult> =
        EventStream(Observable.error(IllegalStateException("KaaS client: no vehicle in range, this build has no Bluetooth car link")))

    /** Nothing is ever connected, so disconnecting always succeeds. */
    fun disconnect(): Single<Boolean> = Single.just(true)

    fun sendCommand(command: VehicleCommand): AsyncValue<VirtualKeyError> =
        AsyncValue(Single.error(IllegalStateException("KaaS client: cannot send $command, not connected to a vehicle")))

    companion object {
        @JvmField
        val shared = InjectionTarget()
    }
}
