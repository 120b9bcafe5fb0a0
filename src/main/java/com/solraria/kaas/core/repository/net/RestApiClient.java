package com.solraria.kaas.core.repository.net;

import app.client.EcuMessageResult;
import app.client.HeaderBundle;
import app.client.LogLevel;
import app.ecu.model.FileEntry;
import app.ecu.model.VehicleRecord;
import app.model2.EcuMessageModel;
import app.model2.RtcSyncModel;
import app.model2.VirtualKeyModel;
import app.network.ConnectionState;
import app.network.InternetConnectionChecker;

import android.os.Parcel;
import android.os.Parcelable;

import bh.a0_2;
import bh.w_2;

import cd.f_2;
import cd.g_2;
import cd.j_2;
import cd.k_2;
import cd.l_2;
import cd.o_2;
import cd.p_2;
import cd.q_2;

import com.solraria.kaas.core.repository.exception.NetworkConnectionException;
import com.solraria.kaas.core.repository.net.pojo.VirtualKeyJson;
import com.solraria.kaas.core.repository.net.request.CreateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.EcuCommandJsonRequest;
import com.solraria.kaas.core.repository.net.request.RevokeVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.RtcSyncJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateClientDeviceJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.response.GetMiddlewarePublicKeyJsonResponse;
import com.solraria.kaas.core.repository.net.response.GetVirtualKeysJsonResponse;
import com.solraria.kaas.core.repository.net.response.RevokeVirtualKeyJsonResponse;
import com.solraria.kaas.core.repository.net.response.ServerTimeJsonResponse;
import com.solraria.kaas.logging.Plop;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import mn.s_2;
import mn.t_2;

import nm.a_2;

import org.joda.time.DateTime;

public final class RestApiClient implements RestApi
{

    public static final Parcelable.Creator<RestApiClient> CREATOR =
        new Parcelable.Creator<RestApiClient>()
        {
            @Override
            public RestApiClient createFromParcel(Parcel parcel)
            {
                return new RestApiClient(parcel);
            }

            @Override
            public RestApiClient[] newArray(int size)
            {
                return new RestApiClient[size];
            }
        };

    private final VirtualKeyModel virtualKeyMapper;

    private final EcuMessageModel ecuMessageMapper;

    private final RtcSyncModel rtcSyncMapper;

    private final long timeoutMillis;

    private final int retryCount;

    private final LogLevel logLevel;

    private final HeaderBundle headers;

    private final List<Throwable> retryableExceptions;

    private String baseUrl;

    private HmacSigningInterceptor authenticator;

    private a_2 loggingInterceptor = new a_2(message -> logDecodedMessage(message));

    private ApiService apiService;

    private InternetConnectionChecker.ConnectivityProbe connectionConfig;

    private volatile ConnectionState connectionState = ConnectionState.UNKNOWN;

    public RestApiClient(VirtualKeyModel virtualKeyMapper,
                         EcuMessageModel ecuMessageMapper,
                         RtcSyncModel rtcSyncMapper,
                         long timeoutMillis,
                         int retryCount,
                         List<Throwable> retryableExceptions,
                         LogLevel logLevel,
                         HeaderBundle headers)
    {
        this.virtualKeyMapper = virtualKeyMapper;
        this.ecuMessageMapper = ecuMessageMapper;
        this.rtcSyncMapper = rtcSyncMapper;
        this.authenticator = new HmacSigningInterceptor();
        this.timeoutMillis = timeoutMillis;
        this.retryCount = retryCount;
        this.retryableExceptions = retryableExceptions;
        this.logLevel = logLevel;
        this.headers = headers;
    }

    protected RestApiClient(Parcel parcel)
    {
        this.virtualKeyMapper =
            parcel.readParcelable(VirtualKeyModel.class.getClassLoader());
        this.ecuMessageMapper =
            parcel.readParcelable(EcuMessageModel.class.getClassLoader());
        this.rtcSyncMapper =
            parcel.readParcelable(RtcSyncModel.class.getClassLoader());
        this.timeoutMillis = parcel.readLong();
        this.retryCount = parcel.readInt();
        // The log level travels as its ordinal with -1 for null, so reordering LogLevel constants
        // changes what an earlier parcel restores to.
        int logLevelValue = parcel.readInt();
        this.logLevel =
            logLevelValue == -1 ? null : LogLevel.values()[logLevelValue];
        this.headers =
            parcel.readParcelable(HeaderBundle.class.getClassLoader());
        this.retryableExceptions = new ArrayList<>();
        parcel.readList(this.retryableExceptions,
                        Throwable.class.getClassLoader());
        this.baseUrl = parcel.readString();
        this.authenticator =
            parcel.readParcelable(HmacSigningInterceptor.class.getClassLoader());
        this.connectionState = (ConnectionState) parcel.readSerializable();

        // The service and connectivity probe are not parcelled; they are rebuilt here from the
        // restored base URL, timeout, headers and authenticator, so these fields must be read
        // before this call.
        this.apiService = createService(this.baseUrl);
        this.connectionConfig =
            new OkStatusCodeChecker(this.baseUrl, (int) this.timeoutMillis);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeParcelable(this.virtualKeyMapper, flags);
        parcel.writeParcelable(this.ecuMessageMapper, flags);
        parcel.writeParcelable(this.rtcSyncMapper, flags);
        parcel.writeLong(this.timeoutMillis);
        parcel.writeInt(this.retryCount);
        // Writes -1 for a null level so the reader can tell it apart from ordinal 0.
        parcel.writeInt(this.logLevel == null ? -1 : this.logLevel.ordinal());
        parcel.writeParcelable(this.headers, flags);
        parcel.writeList(this.retryableExceptions);
        parcel.writeString(this.baseUrl);
        parcel.writeParcelable(this.authenticator, flags);
        parcel.writeSerializable(this.connectionState);
    }

    @Override
    public void setAuthentication(String apiKey, String apiSecret)
    {
        this.authenticator.setCredentials(apiKey, apiSecret);
    }

    @Override
    public void baseUrl(String baseUrl)
    {
        this.baseUrl = baseUrl;
        this.apiService = createService(baseUrl);
        this.connectionConfig =
            new OkStatusCodeChecker(this.baseUrl, (int) this.timeoutMillis);
    }

    @Override
    public w_2<List<VehicleRecord>> getVirtualKeys()
    {
        // Every call follows the same order: record connectivity, turn transport failures into
        // connectivity-aware errors, turn non-success HTTP responses into API exceptions, retry up
        // to retryCount times on matching errors, then unwrap the body.
        return this.apiService.getVirtualKeys()
                              .u(response -> markConnected())
                              .K(throwable -> handleError(throwable))
                              .E(new ApiErrorMapper<>())
                              .L(this.retryCount,
                                 throwable -> shouldRetry(this.retryableExceptions, throwable))
                              .E(s_2::a)
                              .E(response -> toVirtualKeys(response));
    }

    @Override
    public w_2<VehicleRecord> createVirtualKey(CreateVirtualKeyJsonRequest request)
    {
        return this.apiService.createVirtualKey(request)
                              .u(response -> markConnected())
                              .K(throwable -> handleError(throwable))
                              .E(new ApiErrorMapper<>())
                              .L(this.retryCount,
                                 throwable -> shouldRetry(this.retryableExceptions, throwable))
                              .E(s_2::a)
                              .E(response -> VirtualKeyModel.toModel(response.getVirtualKey()));
    }

    @Override
    public w_2<VehicleRecord> updateVirtualKey(UpdateVirtualKeyJsonRequest request)
    {
        return this.apiService.updateVirtualKey(request.getIntegratorId(),
                                                request)
                              .u(response -> markConnected())
                              .K(throwable -> handleError(throwable))
                              .E(new ApiErrorMapper<>())
                              .L(this.retryCount,
                                 throwable -> shouldRetry(this.retryableExceptions, throwable))
                              .E(s_2::a)
                              .E(response -> VirtualKeyModel.toModel(response.getVirtualKey()));
    }

    @Override
    public w_2<RevokeVirtualKeyJsonResponse> revokeVirtualKey(RevokeVirtualKeyJsonRequest request)
    {
        return this.apiService.revokeVirtualKey(request.getId())
                              .u(response -> markConnected())
                              .K(throwable -> handleError(throwable))
                              .E(new ApiErrorMapper<>())
                              .L(this.retryCount,
                                 throwable -> shouldRetry(this.retryableExceptions, throwable))
                              .E(s_2::a);
    }

    @Override
    public w_2<GetMiddlewarePublicKeyJsonResponse> getMiddlewarePublicKey()
    {
        // Unlike most calls, this one does not mark the connection as connected on a response.
        return this.apiService.getMiddlewarePublicKey()
                              .K(throwable -> handleError(throwable))
                              .E(new ApiErrorMapper<>())
                              .L(this.retryCount,
                                 throwable -> shouldRetry(this.retryableExceptions, throwable))
                              .E(s_2::a);
    }

    @Override
    public w_2<List<FileEntry>> getEcuMessages(String sharedDeviceId)
    {
        return this.apiService.getEcuMessagesForDevice(sharedDeviceId)
                              .u(response -> markConnected())
                              .K(throwable -> handleError(throwable))
                              .E(new ApiErrorMapper<>())
                              .L(this.retryCount,
                                 throwable -> shouldRetry(this.retryableExceptions, throwable))
                              .E(s_2::a)
                              .E(response -> EcuMessageModel.toModels(response.getEcuMessages()));
    }

    @Override
    public w_2<List<FileEntry>> getEcuMessages(List<String> sharedDeviceIds)
    {
        return this.apiService.getEcuMessagesByDevices(sharedDeviceIds)
                              .u(response -> markConnected())
                              .K(throwable -> handleError(throwable))
                              .E(new ApiErrorMapper<>())
                              .L(this.retryCount,
                                 throwable -> shouldRetry(this.retryableExceptions, throwable))
                              .E(s_2::a)
                              .E(response -> EcuMessageModel.toModels(response.getEcuMessages()));
    }

    @Override
    public w_2<Boolean> sendEcuCommands(EcuCommandJsonRequest request)
    {
        return this.apiService.sendEcuCommands(request)
                              .u(response -> markConnected())
                              .K(throwable -> handleError(throwable))
                              .E(new ApiErrorMapper<>())
                              .L(this.retryCount,
                                 throwable -> shouldRetry(this.retryableExceptions, throwable))
                              .E(s_2::e);
    }

    @Override
    public w_2<Boolean> updateClientDevice(UpdateClientDeviceJsonRequest request)
    {
        return this.apiService.updateClientDevice(request)
                              .u(response -> markConnected())
                              .K(throwable -> handleError(throwable))
                              .E(new ApiErrorMapper<>())
                              .L(this.retryCount,
                                 throwable -> shouldRetry(this.retryableExceptions, throwable))
                              .E(s_2::e);
    }

    @Override
    public w_2<EcuMessageResult> getRtcSync(RtcSyncJsonRequest request)
    {
        // Like the public key call, this one does not mark the connection as connected on a
        // response.
        return this.apiService.getRtcSync(request.getSharedDeviceId(),
                                          request.getRtcRequestId(),
                                          request.getFunctionCode())
                              .K(throwable -> handleError(throwable))
                              .E(new ApiErrorMapper<>())
                              .L(this.retryCount,
                                 throwable -> shouldRetry(this.retryableExceptions, throwable))
                              .E(s_2::a)
                              .E(this.rtcSyncMapper::toRtcSync);
    }

    @Override
    public w_2<Long> getServerTime()
    {
        return this.apiService.getServerTime()
                              .u(response -> markConnected())
                              .K(throwable -> handleError(throwable))
                              .E(new ApiErrorMapper<>())
                              .L(this.retryCount,
                                 throwable -> shouldRetry(this.retryableExceptions, throwable))
                              .E(s_2::a)
                              .E(RestApiClient::toServerTime);
    }

    private static Long toServerTime(ServerTimeJsonResponse response)
    {
        // Converts the server timestamp to epoch milliseconds for callers.
        return DateTime.v(response.getTimestamp()).getMillis();
    }

    /**
     * Entries whose mapping yields null are dropped, so the result can be shorter than the server
     * list; an empty server list gives an empty result.
     */
    private List<VehicleRecord> toVirtualKeys(GetVirtualKeysJsonResponse response)
    {
        Collection<VirtualKeyJson> virtualKeys = response.getVirtualKeys();
        List<VehicleRecord> result = new ArrayList<>();
        for (VirtualKeyJson json : virtualKeys)
        {
            VehicleRecord virtualKey = VirtualKeyModel.toModel(json);
            if (virtualKey != null)
            {
                result.add(virtualKey);
            }
        }
        return result;
    }

    /* Any response from the server proves that the Internet is reachable */
    private void markConnected()
    {
        this.connectionState = ConnectionState.CONNECTED;
    }

    /**
     * Logs the failure, re-checks Internet reachability when the last known state is CONNECTED or
     * UNKNOWN, stores the result, then emits an error chosen by that state.
     */
    private a0_2 handleError(Throwable throwable)
    {
        Plop.e(throwable);
        return w_2.D(this.connectionState)
                  .u(state -> logConnectionState(state))
                  .y(state -> checkConnection(state))
                  .u(state -> setConnectionState(state))
                  .y(state -> mapError(throwable, state));
    }

    /**
     * With Internet reachable, only IO failures become NetworkConnectionException and other errors
     * pass through unchanged; otherwise every failure is reported as NetworkConnectionException.
     */
    private static a0_2 mapError(Throwable throwable,
                                 ConnectionState connectionState)
    {
        if (connectionState == ConnectionState.CONNECTED)
        {
            return throwable instanceof IOException ?
                   w_2.v(new NetworkConnectionException(throwable.getCause())) :
                   w_2.v(throwable);
        }
        return w_2.v(new NetworkConnectionException(throwable.getCause()));
    }

    /**
     * Only CONNECTED and UNKNOWN trigger a live probe; any other state is reused as is without a
     * network check.
     */
    private a0_2<ConnectionState> checkConnection(ConnectionState connectionState)
    {
        switch (connectionState)
        {
            case CONNECTED:
            case UNKNOWN:
            {
                return InternetConnectionChecker.checkInternetAsync(this.connectionConfig);
            }
            default:
            {
                return w_2.D(connectionState);
            }
        }
    }

    /**
     * Applies the current log level before the client is built; the logging interceptor instance
     * is shared across rebuilds, so its level follows the latest call.
     */
    private ApiService createService(String baseUrl)
    {
        this.loggingInterceptor.d(toLogLevel(this.logLevel));
        yl.z_2 client = new yl.z_2.a_2()
            .a(this.loggingInterceptor)
            .a(this.authenticator)
            .g(toHeaders(this.headers))
            .f(this.timeoutMillis, TimeUnit.MILLISECONDS)
            .d();
        // Registers the epoch-seconds DateTime adapter so request and response bodies use seconds,
        // not milliseconds.
        f_2 converter = new g_2()
            .c(DateTime.class, new DateTimeTypeAdapter())
            .b();
        t_2 retrofit = new t_2.b_2()
            .a(nn.g_2.d())
            .b(on.a_2.f(converter))
            .c(baseUrl)
            .g(client)
            .e();

        return retrofit.b(ApiService.class);
    }

    /**
     * A null or empty list means every error is retried; otherwise the error must have exactly the
     * same class as a listed one, so subclasses do not match.
     */
    private static boolean shouldRetry(List<Throwable> retryableExceptions,
                                       Throwable throwable)
    {
        if (retryableExceptions == null || retryableExceptions.isEmpty())
        {
            return true;
        }
        for (Throwable t : retryableExceptions)
        {
            if (t.getClass() == throwable.getClass())
            {
                return true;
            }
        }
        return false;
    }

    private void setConnectionState(ConnectionState state)
    {
        Plop.d("Updated Internet connection state: %s", state);
        this.connectionState = state;
    }

    private static void logConnectionState(ConnectionState state)
    {
        Plop.d("Last known Internet connection state: %s", state);
    }

    /**
     * Log lines are URL-decoded before output so encoded request content is readable.
     */
    private static void logDecodedMessage(String message)
    {
        try
        {
            Plop.d(URLDecoder.decode(message, "UTF-8"));
        }
        catch (UnsupportedEncodingException ex)
        {
            Plop.e(ex);
        }
    }

    private static a_2.a_3 toLogLevel(LogLevel logLevel)
    {
        if (logLevel == null)
        {
            return a_2.a_3.NONE;
        }
        switch (logLevel)
        {
            case BASIC:
            {
                return a_2.a_3.BASIC;
            }
            case HEADERS:
            {
                return a_2.a_3.HEADERS;
            }
            case BODY:
            {
                return a_2.a_3.BODY;
            }
            default:
            {
                return a_2.a_3.NONE;
            }
        }
    }

    /**
     * Null, missing or empty headers give the empty header set; each key can carry several values.
     */
    private static yl.g_2 toHeaders(HeaderBundle headers)
    {
        if (headers == null ||
            headers.getHeaders() == null ||
            headers.getHeaders().isEmpty())
        {
            return yl.g_2.c;
        }

        yl.g_2.a_2 builder = new yl.g_2.a_2();
        for (Map.Entry<String, List<String>> input : headers.getHeaders()
                                                            .entrySet())
        {
            String key = input.getKey();
            List<String> values = input.getValue();
            builder.a(key,
                      values.toArray(new String[values.size()]));
        }
        return builder.b();
    }

    /* Serializes DateTime values as epoch seconds */
    final class DateTimeTypeAdapter
        implements k_2, q_2
    {

        private DateTimeTypeAdapter()
        {
        }

        @Override
        public DateTime a(l_2 json, Type type, j_2 context)
        {
            // Example: a JSON value of 1700000000 seconds becomes 1700000000000 milliseconds.
            return new DateTime(1000 * json.f());
        }

        @Override
        public l_2 b(Object object, Type type, p_2 context)
        {
            // Integer division drops sub-second precision: 1500 ms is written as 1.
            return new o_2(((DateTime) object).getMillis() / 1000);
        }
    }

}
