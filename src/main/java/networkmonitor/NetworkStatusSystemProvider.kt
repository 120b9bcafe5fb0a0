/*
 * Tracks internet reachability through Android's ConnectivityManager. initialize registers a
 * callback for validated internet networks on a background coroutine. The callback records which
 * networks are up and writes Ready or Loading into the shared state flow. getStatus reads that
 * flow and returns success only for Ready, so it reports failure until initialize has run and a
 * network has appeared.
 */
package networkmonitor

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import app.state.Status
import concurrency.CoroutineHelper
import kotlinx.coroutines.flow.MutableStateFlow
import logging.Logger
import result.Result
import result.ResultFactory

class NetworkStatusSystemProvider(
    private val context: Context,
    private val stream: MutableStateFlow<Status> = MutableStateFlow(Status.Empty)
) : NetworkStatusProvider {

    /**
     * Hash codes of available networks, so onLost can tell whether another network remains: losing
     * one of two keeps the status Ready.
     */
    private val connectedNetworks = mutableListOf<Int>()

    /**
     * Lazy, so the system service is first looked up inside initialize's background coroutine.
     */
    private val connectivityManager by lazy {
        context.getSystemService(ConnectivityManager::class.java)
    }


    private fun withInternetRequest(
        callback: (NetworkRequest) -> Unit
    ) {
        // Requiring both capabilities limits callbacks to networks the system has validated as
        // reaching the internet.
        NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
            .also(callback)
    }

    private fun registerCallback(
        request: NetworkRequest,
        onStatus: (Status) -> Unit,
    ) = connectivityManager.registerNetworkCallback(
        request,
        object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                addNetwork(network)
                onStatus(Status.Ready)
                Logger.log("Network-Monitor -> Internet connection available")
            }

            override fun onLost(network: Network) {
                removeNetwork(network)
                if (hasNetworks()) {
                    onStatus(Status.Ready)
                    Logger.log("Network-Monitor -> Internet connection available")
                } else {
                    onStatus(Status.Loading)
                    Logger.log("Network-Monitor -> NO Internet connection available")
                }
            }
        }
    )

    /**
     * The stream starts as Status.Empty, so this fails before any callback fires.
     */
    override fun getStatus(): Result<Unit,Unit> {
        return when (stream.value) {
            Status.Ready -> ResultFactory.success(Unit)
            else -> {
                ResultFactory.failure(Unit)
            }
        }

    }

    /**
     * registerNetworkCallback needs the ACCESS_NETWORK_STATE permission; the lint check for it is
     * suppressed.
     */
    @SuppressLint("MissingPermission")
    override fun initialize() {
        CoroutineHelper.launchInBackground {
            withInternetRequest { request ->
                registerCallback(request) { status ->
                    stream.value = status
                }
            }
        }
    }

    private fun addNetwork(network: Network) {
        connectedNetworks.add(network.hashCode())
    }

    private fun hasNetworks(): Boolean {
        return connectedNetworks.isNotEmpty()
    }

    /**
     * Removes one matching entry; an unknown hash leaves the list unchanged.
     */
    private fun removeNetwork(network: Network) {
        connectedNetworks.remove(network.hashCode())
    }


}
