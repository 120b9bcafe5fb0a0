/*
 * Implements RestApi over Retrofit and OkHttp, wrapping each ApiService call in the same RxJava
 * chain. A response of any status first marks the connection as up, except in the public-key and
 * RTC calls. A transport failure goes through handleError, which re-probes connectivity and maps
 * the error, and then ApiErrorMapper turns a non-2xx status into an exception. After that, retry
 * re-issues the whole call for errors that shouldRetry accepts, and the body is mapped to a model.
 * Requests share the volatile connectionState, and baseUrl must run before any request on a newly
 * constructed client because it builds apiService and the probe.
 */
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

import io.reactivex.Single;
import io.reactivex.SingleSource;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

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

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import org.joda.time.DateTime;

public final class RestApiClient implements RestApi
{

    /**
     * Android looks up this static CREATOR to rebuild the client from a Parcel through the
     * protected constructor.
     */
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

    /**
     * Used both as OkHttp's whole-call timeout and, cast to int, as the connectivity probe's
     * timeout.
     */
    private final long timeoutMillis;

    /**
     * Number of re-subscriptions allowed after a failure, so a value of 2 allows up to 3 attempts
     * of the same call.
     */
    private final int retryCount;

    private final LogLevel logLevel;

    private final HeaderBundle headers;

    /**
     * Sample exception instances whose exact classes may be retried; a null or empty list means
     * every error is retried.
     */
    private final List<Throwable> retryableExceptions;

    /**
     * Null until baseUrl is called.
     */
    private String baseUrl;

    /**
     * The same interceptor instance is added to every OkHttpClient that createService builds, so
     * setAuthentication updates the object those clients hold.
     */
    private HmacSigningInterceptor authenticator;

    /**
     * Initialised before the constructor body runs, so createService can set its level; each HTTP
     * log line is passed through logDecodedMessage.
     */
    private HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> logDecodedMessage(message));

    /**
     * Null until baseUrl or the parcel constructor builds it, and every request method
     * dereferences it.
     */
    private ApiService apiService;

    private InternetConnectionChecker.ConnectivityProbe connectionConfig;

    /**
     * Shared by all request chains and written from Rx callbacks on whatever thread they run on,
     * hence volatile. It starts as UNKNOWN, so the first failure triggers a probe.
     */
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
        // Credentials stay absent until setAuthentication is called, and apiService and
        // connectionConfig stay null until baseUrl is called.
        this.authenticator = new HmacSigningInterceptor();
        this.timeoutMillis = timeoutMillis;
        this.retryCount = retryCount;
        this.retryableExceptions = retryableExceptions;
        this.logLevel = logLevel;
        this.headers = headers;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other misreads every later field.
     */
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
        // A value of -1 marks a null log level; any other value is an ordinal of LogLevel.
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

        // Rebuilds the Retrofit service and the probe from the restored URL, as baseUrl does,
        // because neither is written to the parcel. This must follow the reads above, since
        // createService uses the restored log level, headers, authenticator and timeout.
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
        // Builds a new OkHttp client, Retrofit service and probe for this URL. Retrofit throws if
        // the URL's path does not end in a slash. Singles assembled earlier keep the old service,
        // including when they retry, and only later calls use the new one.
        this.baseUrl = baseUrl;
        this.apiService = createService(baseUrl);
        this.connectionConfig =
            new OkStatusCodeChecker(this.baseUrl, (int) this.timeoutMillis);
    }

    @Override
    public Single<List<VehicleRecord>> getVirtualKeys()
    {
        // doOnSuccess comes before the status check, so even a 4xx or 5xx response marks the
        // connection as up. onErrorResumeNext sits before ApiErrorMapper, so it only sees
        // transport failures. Status errors thrown by the mapper go straight to retry, which
        // re-subscribes the whole chain and so re-sends the request.
        return this.apiService.getVirtualKeys()
                              .doOnSuccess(response -> markConnected())
                              .onErrorResumeNext(throwable -> handleError(throwable))
                              .map(new ApiErrorMapper<>())
                              .retry(this.retryCount,
                                 throwable -> shouldRetry(this.retryableExceptions, throwable))
                              .map(Response::body)
                              .map(response -> toVirtualKeys(response));
    }

    @Override
    public Single<VehicleRecord> createVirtualKey(CreateVirtualKeyJsonRequest request)
    {
        // The created key comes from the body's virtual key through the static
        // VirtualKeyModel.toModel. A failed status never reaches Response::body, because
        // ApiErrorMapper has already thrown.
        return this.apiService.createVirtualKey(request)
                              .doOnSuccess(response -> markConnected())
                              .onErrorResumeNext(throwable -> handleError(throwable))
                              .map(new ApiErrorMapper<>())
                              .retry(this.retryCount,
                                 throwable -> shouldRetry(this.retryableExceptions, throwable))
                              .map(Response::body)
                              .map(response -> VirtualKeyModel.toModel(response.getVirtualKey()));
    }

    @Override
    public Single<VehicleRecord> updateVirtualKey(UpdateVirtualKeyJsonRequest request)
    {
        return this.apiService.updateVirtualKey(request.getIntegratorId(),
                                                request)
                              .doOnSuccess(response -> markConnected())
                              .onErrorResumeNext(throwable -> handleError(throwable))
                              .map(new ApiErrorMapper<>())
                              .retry(this.retryCount,
                                 throwable -> shouldRetry(this.retryableExceptions, throwable))
                              .map(Response::body)
                              .map(response -> VirtualKeyModel.toModel(response.getVirtualKey()));
    }

    @Override
    public Single<RevokeVirtualKeyJsonResponse> revokeVirtualKey(RevokeVirtualKeyJsonRequest request)
    {
        // Only the request's id is sent, and the response body is returned as is, without mapping
        // to a model.
        return this.apiService.revokeVirtualKey(request.getId())
                              .doOnSuccess(response -> markConnected())
                              .onErrorResumeNext(throwable -> handleError(throwable))
                              .map(new ApiErrorMapper<>())
                              .retry(this.retryCount,
                                 throwable -> shouldRetry(this.retryableExceptions, throwable))
                              .map(Response::body);
    }

    @Override
    public Single<GetMiddlewarePublicKeyJsonResponse> getMiddlewarePublicKey()
    {
        // This chain has no markConnected step, so a successful response leaves connectionState
        // unchanged; only a failure can update it, through handleError.
        return this.apiService.getMiddlewarePublicKey()
                              .onErrorResumeNext(throwable -> handleError(throwable))
                              .map(new ApiErrorMapper<>())
                              .retry(this.retryCount,
                                 throwable -> shouldRetry(this.retryableExceptions, throwable))
                              .map(Response::body);
    }

    @Override
    public Single<List<FileEntry>> getEcuMessages(String sharedDeviceId)
    {
        // Fetches messages for one shared device through the path variant; the list overload below
        // uses the query variant with repeated sharedDevices parameters.
        return this.apiService.getEcuMessagesForDevice(sharedDeviceId)
                              .doOnSuccess(response -> markConnected())
                              .onErrorResumeNext(throwable -> handleError(throwable))
                              .map(new ApiErrorMapper<>())
                              .retry(this.retryCount,
                                 throwable -> shouldRetry(this.retryableExceptions, throwable))
                              .map(Response::body)
                              .map(response -> EcuMessageModel.toModels(response.getEcuMessages()));
    }

    @Override
    public Single<List<FileEntry>> getEcuMessages(List<String> sharedDeviceIds)
    {
        return this.apiService.getEcuMessagesByDevices(sharedDeviceIds)
                              .doOnSuccess(response -> markConnected())
                              .onErrorResumeNext(throwable -> handleError(throwable))
                              .map(new ApiErrorMapper<>())
                              .retry(this.retryCount,
                                 throwable -> shouldRetry(this.retryableExceptions, throwable))
                              .map(Response::body)
                              .map(response -> EcuMessageModel.toModels(response.getEcuMessages()));
    }

    @Override
    public Single<Boolean> sendEcuCommands(EcuCommandJsonRequest request)
    {
        // After ApiErrorMapper only successful responses remain, so this Single emits true or
        // fails, and never emits false.
        return this.apiService.sendEcuCommands(request)
                              .doOnSuccess(response -> markConnected())
                              .onErrorResumeNext(throwable -> handleError(throwable))
                              .map(new ApiErrorMapper<>())
                              .retry(this.retryCount,
                                 throwable -> shouldRetry(this.retryableExceptions, throwable))
                              .map(Response::isSuccessful);
    }

    @Override
    public Single<Boolean> updateClientDevice(UpdateClientDeviceJsonRequest request)
    {
        // As with sendEcuCommands, the result is either true or an error.
        return this.apiService.updateClientDevice(request)
                              .doOnSuccess(response -> markConnected())
                              .onErrorResumeNext(throwable -> handleError(throwable))
                              .map(new ApiErrorMapper<>())
                              .retry(this.retryCount,
                                 throwable -> shouldRetry(this.retryableExceptions, throwable))
                              .map(Response::isSuccessful);
    }

    @Override
    public Single<EcuMessageResult> getRtcSync(RtcSyncJsonRequest request)
    {
        // Like getMiddlewarePublicKey, this chain skips markConnected. The body is converted by
        // the rtcSyncMapper instance rather than by a static mapper.
        return this.apiService.getRtcSync(request.getSharedDeviceId(),
                                          request.getRtcRequestId(),
                                          request.getFunctionCode())
                              .onErrorResumeNext(throwable -> handleError(throwable))
                              .map(new ApiErrorMapper<>())
                              .retry(this.retryCount,
                                 throwable -> shouldRetry(this.retryableExceptions, throwable))
                              .map(Response::body)
                              .map(this.rtcSyncMapper::toRtcSync);
    }

    @Override
    public Single<Long> getServerTime()
    {
        return this.apiService.getServerTime()
                              .doOnSuccess(response -> markConnected())
                              .onErrorResumeNext(throwable -> handleError(throwable))
                              .map(new ApiErrorMapper<>())
                              .retry(this.retryCount,
                                 throwable -> shouldRetry(this.retryableExceptions, throwable))
                              .map(Response::body)
                              .map(RestApiClient::toServerTime);
    }

    private static Long toServerTime(ServerTimeJsonResponse response)
    {
        // DateTime.parse reads an ISO 8601 string and keeps its offset, so "1970-01-01T00:00:01Z"
        // yields 1000; a malformed timestamp throws and fails the Single.
        return DateTime.parse(response.getTimestamp()).getMillis();
    }

    private List<VehicleRecord> toVirtualKeys(GetVirtualKeysJsonResponse response)
    {
        // Keys that VirtualKeyModel maps to null are dropped, so the result can be shorter than
        // the server's list, and an empty collection gives an empty list.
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

    private <T> SingleSource<T> handleError(Throwable throwable)
    {
        // Logs the failure, reads the last known state, probes when that state calls for it,
        // stores the outcome and then maps the error. The returned Single always fails, because
        // mapError only returns errors.
        Plop.e(throwable);
        return Single.just(this.connectionState)
                  .doOnSuccess(state -> logConnectionState(state))
                  .flatMap(state -> checkConnection(state))
                  .doOnSuccess(state -> setConnectionState(state))
                  .flatMap(state -> RestApiClient.<T>mapError(throwable, state));
    }

    private static <T> SingleSource<T> mapError(Throwable throwable,
                                 ConnectionState connectionState)
    {
        // While connected, an I/O failure becomes NetworkConnectionException and any other failure
        // passes through; when not connected, every failure becomes NetworkConnectionException.
        // For example, a SocketTimeoutException while CONNECTED is wrapped, but an
        // IllegalStateException is re-emitted unchanged. The wrapper carries throwable.getCause(),
        // which is null for a failure without a cause.
        if (connectionState == ConnectionState.CONNECTED)
        {
            return throwable instanceof IOException ?
                   Single.<T>error(new NetworkConnectionException(throwable.getCause())) :
                   Single.<T>error(throwable);
        }
        return Single.error(new NetworkConnectionException(throwable.getCause()));
    }

    private SingleSource<ConnectionState> checkConnection(ConnectionState connectionState)
    {
        switch (connectionState)
        {
            // CONNECTED and UNKNOWN are re-checked with a live probe. Any other state is reused
            // without probing, so it persists until a response reaches markConnected.
            case CONNECTED:
            case UNKNOWN:
            {
                return InternetConnectionChecker.checkInternetAsync(this.connectionConfig);
            }
            default:
            {
                return Single.just(connectionState);
            }
        }
    }

    private ApiService createService(String baseUrl)
    {
        // Sets the level on the shared logging interceptor, so it also changes logging for clients
        // built earlier.
        this.loggingInterceptor.setLevel(toLogLevel(this.logLevel));
        // The logging interceptor is added first and so runs outermost, logging each request
        // before the authenticator handles it. callTimeout bounds the whole call, from start
        // through reading the body.
        OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(this.loggingInterceptor)
            .addInterceptor(this.authenticator)
            .certificatePinner(toHeaders(this.headers))
            .callTimeout(this.timeoutMillis, TimeUnit.MILLISECONDS)
            .build();
        // Gson uses DateTimeTypeAdapter for every DateTime field in request and response JSON, in
        // both directions.
        Gson converter = new GsonBuilder()
            .registerTypeAdapter(DateTime.class, new DateTimeTypeAdapter())
            .create();
        // The RxJava2 call adapter is what lets ApiService methods return Single.
        Retrofit retrofit = new Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(converter))
            .baseUrl(baseUrl)
            .client(client)
            .build();

        return retrofit.create(ApiService.class);
    }

    private static boolean shouldRetry(List<Throwable> retryableExceptions,
                                       Throwable throwable)
    {
        // A null or empty list means no filter, so every error is retried up to retryCount times.
        if (retryableExceptions == null || retryableExceptions.isEmpty())
        {
            return true;
        }
        for (Throwable t : retryableExceptions)
        {
            // Classes must match exactly, so a list holding an IOException does not retry a
            // SocketTimeoutException, which is a subclass. Transport failures arrive here already
            // wrapped by handleError as NetworkConnectionException.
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

    private static void logDecodedMessage(String message)
    {
        try
        {
            // Log lines are URL-decoded, so "a%20b" is logged as "a b" and a plus sign becomes a
            // space. A line with a malformed escape such as "%zz" throws IllegalArgumentException
            // and is logged raw.
            Plop.d(URLDecoder.decode(message, "UTF-8"));
        }
        catch (UnsupportedEncodingException ex)
        {
            Plop.e(ex);
        }
        catch (IllegalArgumentException ex)
        {
            Plop.d(message);
        }
    }

    private static HttpLoggingInterceptor.Level toLogLevel(LogLevel logLevel)
    {
        // Null and any level not listed map to NONE, which turns HTTP logging off.
        if (logLevel == null)
        {
            return HttpLoggingInterceptor.Level.NONE;
        }
        switch (logLevel)
        {
            case BASIC:
            {
                return HttpLoggingInterceptor.Level.BASIC;
            }
            case HEADERS:
            {
                return HttpLoggingInterceptor.Level.HEADERS;
            }
            case BODY:
            {
                return HttpLoggingInterceptor.Level.BODY;
            }
            default:
            {
                return HttpLoggingInterceptor.Level.NONE;
            }
        }
    }

    private static CertificatePinner toHeaders(HeaderBundle headers)
    {
        // With no entries, the default pinner, which pins nothing, is used.
        if (headers == null ||
            headers.getHeaders() == null ||
            headers.getHeaders().isEmpty())
        {
            return CertificatePinner.DEFAULT;
        }

        CertificatePinner.Builder builder = new CertificatePinner.Builder();
        // Each map key is a host pattern and its values are that host's pins. The pins must be in
        // a form CertificatePinner accepts, such as sha256/ followed by a base64 hash, or add
        // throws.
        for (Map.Entry<String, List<String>> input : headers.getHeaders()
                                                            .entrySet())
        {
            String key = input.getKey();
            List<String> values = input.getValue();
            builder.add(key,
                      values.toArray(new String[values.size()]));
        }
        return builder.build();
    }

    /* Serializes DateTime values as epoch seconds */
    final class DateTimeTypeAdapter
        implements JsonDeserializer<DateTime>, JsonSerializer<Object>
    {

        /**
         * Inner class with a private constructor, created here only by createService. It is
         * registered for DateTime, and its serializer casts whatever it receives to DateTime.
         */
        private DateTimeTypeAdapter()
        {
        }

        @Override
        public DateTime deserialize(JsonElement json, Type type, JsonDeserializationContext context)
        {
            // JSON seconds are scaled to milliseconds in long arithmetic, so 5 becomes 5000 ms.
            return new DateTime(1000 * json.getAsLong());
        }

        @Override
        public JsonElement serialize(Object object, Type type, JsonSerializationContext context)
        {
            // Integer division drops the sub-second part, so 5999 ms serializes as 5 and does not
            // round-trip exactly.
            return new JsonPrimitive(((DateTime) object).getMillis() / 1000);
        }
    }

}
