package app.service;

import android.util.Base64;

import androidx.annotation.Nullable;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import org.reactivestreams.Publisher;

import io.reactivex.disposables.Disposable;

import com.solraria.kaas.logging.Plop;

import java.net.URI;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.model.dto.AuthMode;
import app.model.dto.CommandBody;

import app.client.EcuCommandRepository;

import ble.connection.CommandChannel;

import app.ecu.model.VehicleModel;

import app.transfer2.HttpRequest;
import app.transfer2.Subscription;
import app.transfer2.TransferResult;

/**
 * Ecu command service implementation.
 */
public final class EcuCommandSender
{
    /**
     * Holds the active notification pipeline, so that start can replace it and dispose can stop
     * it.
     */
    @Nullable
    private Disposable subscription;
    private final EcuCommandRepository gateway;

    /**
     * Constructor.
     *
     * @param gateway The ecu command repository.
     */
    public EcuCommandSender(final EcuCommandRepository gateway)
    {
        this.gateway = gateway;
    }

    /**
     * Builds the command body from the received result.
     *
     * @return Command body to send.
     */
    private static CommandBody buildPayload(final AuthMode authMode, final TransferResult result)
    {
        final CommandBody payload = new CommandBody();
        payload.setSharedDeviceId(authMode.getSharedDeviceId());
        // Encoded with NO_WRAP so the message is a single line of Base64 with no line breaks.
        payload.setEncodedMessage(Base64.encodeToString(result.getBody(), Base64.NO_WRAP));
        return payload;
    }

    /**
     * Send ecu command messages.
     *
     * @return Publisher emitting the send result.
     */
    private Publisher<Boolean> sendEcuCommands(final List<CommandBody> commandBodies)
    {
        // An empty list skips the network call and emits true.
        if (!commandBodies.isEmpty())
        {
            Plop.d("Sending %d ecu commands to Keycore...", commandBodies.size());
            return gateway.sendCommands(commandBodies).toFlowable().doOnNext(EcuCommandSender::logSendResult);
        }
        return Flowable.just(true);
    }

    /**
     * Perform request with recovery strategy.
     *
     * @return Publisher.
     */
    private static Publisher<TransferResult> performRequest(final CommandChannel channel, final HttpRequest request)
    {
        // A failed device request is logged and turns into an empty stream, so one bad request
        // does not end the whole listening pipeline.
        return channel.send(request).toFlowable().onErrorResumeNext(EcuCommandSender::recoverFromError);
    }

    /**
     * Build http request for retrieving also available id by notifications.
     *
     * @param notification Notification data.
     * @return Http request instance.
     */
    private static HttpRequest buildRequest(final AuthMode authMode, final TransferResult notification)
    {
        // For RCK_2 the notified resource id is requested; for other models it is always the fixed
        // se/get path.
        final URI uri = authMode.getVehicleModel() == VehicleModel.RCK_2 ? URI.create(notification.getResourceId()) : URI.create("se/get");
        return new HttpRequest.Builder(uri).get().timeout(5, TimeUnit.SECONDS).build();
    }

    /**
     * Strategy for performing error recovery.
     *
     * @param throwable The error thrown.
     * @return The recovery action.
     */
    private static Publisher<TransferResult> recoverFromError(final Throwable throwable)
    {
        Plop.w(throwable);
        // Empty means the failed request emits nothing and completes.
        return Flowable.empty();
    }

    /**
     * Logs whether the ecu commands were sent.
     *
     * @param value Value what was sent.
     */
    private static void logSendResult(final Boolean value)
    {
        // Unboxing throws NullPointerException if the value is null.
        if (value)
        {
            Plop.i("Ecu commands was successfully sent to Keycore");
        } else
        {
            Plop.w("Ecu commands was not successfully sent to Keycore");
        }
    }

    /**
     * Dispose any subscription in action.
     */
    public final void dispose()
    {
        if ((this.subscription != null) && !this.subscription.isDisposed())
        {
            this.subscription.dispose();
        }
    }

    /**
     * Start listening for device notifications in order to send ecu commands.
     *
     * @param channel The Bluetooth command channel.
     * @param authMode The auth mode.
     */
    public final void start(final CommandChannel channel, final AuthMode authMode)
    {
        // Disposes any earlier pipeline, so only one subscription is active at a time.
        if ((this.subscription != null) && !this.subscription.isDisposed())
        {
            this.subscription.dispose();
        }

        // Listens for paths matching se/get/ followed by digits 1-9, for example se/get/12. A path
        // containing 0, such as se/get/10, does not match.
        this.subscription = channel.observe(new Subscription.SubscriptionBuilder("se\\/get\\/[1-9]+").build())
                .map(r -> buildRequest(authMode, r))
                .flatMap(r -> performRequest(channel, r))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(EcuCommandSender::isSuccess)
                .map(r -> buildPayload(authMode, r))
                .buffer(10, TimeUnit.SECONDS)
                .flatMap(this::sendEcuCommands)
                .subscribe(EcuCommandSender::onSent, EcuCommandSender::logError);
    }

    /**
     * Notify on result sent.
     *
     * @param result Bluetooth result.
     */
    private static void onSent(final Boolean result)
    {
        // NOOP.
    }

    /**
     * Indicates if the ble result is successful or not.
     *
     * @param result Ble result to evaluate.
     * @return {@code true} on success, else {@code false}.
     */
    private static boolean isSuccess(final TransferResult result)
    {
        return result.getError().isSuccessful();
    }

    /**
     * Used to log ecu message error cases during synchronization.
     *
     * @param throwable Error cause.
     */
    private static void logError(final Throwable throwable)
    {
        Plop.e(throwable);
    }
}
