/*
 * Decides whether the device has working Internet by combining the platform's network capability
 * report with an HTTP probe. The instance path, checkInternet, first asks ConnectivityManager
 * whether the active network has the internet capability and only then requests the probe URL. The
 * static checkInternetAsync skips the capability check and probes directly. Both wrap the blocking
 * work in a Single that runs on the RxJava io scheduler when subscribed. Each probe pairs a URL
 * and a timeout with its own rule for which status code counts as success.
 */
package app.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.core.content.ContextCompat;

import io.reactivex.Single;

import com.solraria.kaas.logging.Plop;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import io.reactivex.schedulers.Schedulers;

public class InternetConnectionChecker {

    /**
     * Default probe with a 10000 ms timeout that succeeds only on status 204, so a 200 page or a
     * redirect counts as not connected.
     */
    public static final ConnectivityProbe defaultProbe = new ConnectivityProbe("http://connectivitycheck.gstatic.com/generate_204", 10000) {
        @Override

        public final boolean isExpectedResponse(int responseCode) {

            return responseCode == 204;
        }
    };
    private final ConnectivityManager connectivityManager;
    private final ConnectivityProbe probe;

    public InternetConnectionChecker(Context context, ConnectivityProbe probe) {
        this.connectivityManager = ContextCompat.getSystemService(context, ConnectivityManager.class);
        this.probe = probe;
    }

    /**
     * The state starts as NOT_CONNECTED and changes only on an expected status. Any IOException,
     * including a timeout or a malformed URL, leaves NOT_CONNECTED, and this method never returns
     * UNKNOWN.
     */
    public static ConnectionState checkConnection(ConnectivityProbe probe) {
        ConnectionState state = ConnectionState.NOT_CONNECTED;

        Plop.d("Checking Internet connection using %s with a timeout of %d ms", probe.getUrl(), probe.getTimeoutMs());

        HttpURLConnection urlConnection = null;

        try {

            // Open a connection to the URL
            URL url = new URL(probe.getUrl());

            urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            // Redirects are not followed, so a 302 reaches the probe as 302 instead of as the
            // final page's status.
            urlConnection.setInstanceFollowRedirects(false);
            // The timeout applies separately to connecting and to reading, so one check can take
            // roughly twice timeoutMs.
            urlConnection.setConnectTimeout(probe.getTimeoutMs());
            urlConnection.setReadTimeout(probe.getTimeoutMs());
            urlConnection.setUseCaches(false);

            int httpResponse = urlConnection.getResponseCode();

            // URL is reachable and gives the expected response, so the Internet is available
            if (probe.isExpectedResponse(httpResponse)) {
                state = ConnectionState.CONNECTED;
            }

        } catch (IOException e) {
            Plop.w("Error while checking internet connection", e);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return state;
    }

    /**
     * @return true if the active network reports the internet capability
     */
    @SuppressLint("MissingPermission")
    private boolean hasInternetCapability() {

        Network activeNetwork = connectivityManager.getActiveNetwork();

        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);

        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /**
     * Checks the active network's capability first, then probes the configured URL.
     */
    private ConnectionState checkConnectivity() {

        // getSystemService can return null; in that case no probe is attempted.
        if (connectivityManager == null) {
            Plop.w("connectivityManager is null");
            return ConnectionState.NOT_CONNECTED;
        }

        return hasInternetCapability() ? checkConnection(probe) : ConnectionState.NOT_CONNECTED;
    }

    public static Single<ConnectionState> checkInternetAsync(ConnectivityProbe probe) {

        // Defer the check until subscription
        return Single.fromCallable(() -> checkConnectionSync(probe)).subscribeOn(Schedulers.io());
    }

    public Single<ConnectionState> checkInternet() {

        // Defer the check until subscription
        return Single.fromCallable(this::checkConnectivity).subscribeOn(Schedulers.io());
    }

    private static ConnectionState checkConnectionSync(ConnectivityProbe probe) {
        return checkConnection(probe);
    }

    public abstract static class ConnectivityProbe {
        private final String url;
        private final int timeoutMs;

        public ConnectivityProbe(String url, int timeoutMs) {
            this.url = url;
            this.timeoutMs = timeoutMs;
        }

        public int getTimeoutMs() {
            return timeoutMs;
        }

        public String getUrl() {
            return url;
        }

        public abstract boolean isExpectedResponse(int httpResponse);
    }
}
