package app.service;

import android.util.Base64;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

import com.solraria.kaas.logging.Plop;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.model.dto.AuthMode;
import app.model.dto.EcuMessageDto;

import app.ble.BleUtils;

import app.client.EcuMessageRepository;

import ble.connection.CommandChannel;

import app.message.MessageSendResult;

import app.segment.SegErrorCode;

import app.transfer2.HttpRequest;
import app.transfer2.TransferResult;

/**
 * Ecu message service implementation.
 */
public final class EcuMessageSender
{
    private static final URI setUri = URI.create("se/set");
    private static final URI msgIdUri = URI.create("se/msg_id");
    /**
     * Highest message id reported by the device; only messages with a larger id are sent. It
     * starts at 0 and is kept between syncs.
     */
    private long lastMessageId = 0;
    private final EcuMessageRepository gateway;
    private final Scheduler scheduler;

    /**
     * Constructor.
     *
     * @param gateway The ecu message repository.
     */
    public EcuMessageSender(final EcuMessageRepository gateway)
    {
        this.gateway = gateway;
        // Used only by observeEcuMessages.
        this.scheduler = Schedulers.computation();
    }

    /**
     * Reads the last message id from the device before sending ecu messages.
     *
     * @param messageDtos Ecu messages to send.
     * @return Single source of the messages.
     */
    private Single<List<EcuMessageDto>> sendMessages(final CommandChannel channel, final List<EcuMessageDto> messageDtos)
    {
        final EcuMessageSender self = this;
        // With an empty list the device is not queried and the list is passed on unchanged.
        return !messageDtos.isEmpty() ?
                channel.send(new HttpRequest.Builder(msgIdUri).get().build()).map(it -> self.updateMessageId(messageDtos, it)) :
                Single.just(messageDtos);
    }

    /**
     * Filters out messages that can be send to Ecu.
     *
     * @param messageDtos Ecu messages to filter.
     * @return Messages which needs to be send to Ecu.
     */
    private List<EcuMessageDto> filterNewMessages(final List<EcuMessageDto> messageDtos)
    {
        final List<EcuMessageDto> entries = new ArrayList<>();
        for (final EcuMessageDto message : messageDtos)
        {
            // The comparison is strict, so a message whose id equals the stored id counts as
            // already sent.
            if (message.getId() > lastMessageId)
            {
                entries.add(message);
            }
        }
        Plop.v("KaaS SDK will send %d to the device", entries.size());
        return entries;
    }

    /**
     * Stores the message id reported by the device, if the request succeeded.
     *
     * @param messageDtos Ecu messages to pass on.
     * @param notification The ble notification received.
     * @return The same messages.
     */
    private List<EcuMessageDto> updateMessageId(final List<EcuMessageDto> messageDtos, final TransferResult notification)
    {
        // On a failed read the previous id is kept, so messages may be filtered against a stale
        // value.
        if (notification.getError().isSuccessful()) lastMessageId = BleUtils.bytesToLong(notification.getBody());
        Plop.d("Message id is %d", lastMessageId);
        return messageDtos;
    }

    /**
     * Compares two messages by their id.
     *
     * @param first  The first message to check.
     * @param second The second message to check.
     * @return Sort result value.
     */
    private static int compareByTime(final EcuMessageDto first, final EcuMessageDto second)
    {
        return Long.compare(first.getId(), second.getId());
    }

    /**
     * Builds the request that writes the ecu message to the device.
     * @param message Ecu message to send.
     * @return Http request instance.
     */
    private static HttpRequest toEcuRequest(final EcuMessageDto message)
    {
        Plop.v("Sending ecu message: (%d)", message.getId());
        // Base64 encoded on the way in, decoded to raw bytes for the device, with an 8 second
        // timeout per message.
        return new HttpRequest.Builder(setUri).post(Base64.decode(message.getEncodedMessage(), Base64.DEFAULT)).timeout(8000, TimeUnit.MILLISECONDS).build();
    }

    /**
     * Log format for retrieved ecu messages.
     *
     * @param entries Local ecu messages.
     */
    private static void logRetrieved(final List<EcuMessageDto> entries)
    {
        Plop.d("KaaS SDK retrieved %d ecu messages from internal database.", entries.size());
    }

    /**
     * Validates the results and returns true if all of the operations were successful.
     *
     * @param results List of previously run operations.
     * @return {@code true} if all of the operations were successful, else {@code false}.
     */
    private static boolean allSucceeded(final List<TransferResult> results)
    {
        // An empty result list counts as success.
        if (results.isEmpty()) return true;
        boolean value = false;
        for (final TransferResult result : results)
        {
            // Any result that is not NO_ERROR makes the whole sync fail. For example, two results
            // where one errors give false.
            value |= result.getError() != SegErrorCode.NO_ERROR;
        }
        return !value;
    }

    /**
     * Converts to sync result model.
     * @param results List of previously run operations.
     * @return Sync result.
     */
    private MessageSendResult toResult(final List<TransferResult> results)
    {
        return new MessageSendResult(allSucceeded(results));
    }

    /**
     * Sort messages by their id.
     *
     * @param value Messages list.
     * @return Sorted list.
     */
    private static List<EcuMessageDto> sortByTime(final List<EcuMessageDto> value)
    {
        // Sorts the given list in place and returns the same list, so messages go out in ascending
        // id order.
        Collections.sort(value, EcuMessageSender::compareByTime);
        return value;
    }

    /**
     * Synchronize any new ecu messages on Keycore with the device.
     *
     * @param channel        The bluetooth command channel.
     * @param authMode The auth mode.
     * @return Single operation.
     */
    public final Single<MessageSendResult> syncEcuMessages(final CommandChannel channel, final AuthMode authMode)
    {
        final EcuMessageSender self = this;
        // The order of steps matters: read the device's last id before filtering, filter, sort,
        // then send each message in sequence with concatMap, so they reach the device in ascending
        // id order.
        return gateway.getEcuMessages(authMode.getSharedDeviceId()).doOnNext(EcuMessageSender::logRetrieved).firstOrError().flatMap(it -> self.sendMessages(channel, it)).map(self::filterNewMessages).map(EcuMessageSender::sortByTime).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flattenAsFlowable(it -> it).map(it -> toEcuRequest(it)).concatMapSingle(it -> sendRequest(channel,it)).toList().map(self::toResult);
    }

    /**
     * Observe ecu messages from Keycore.
     *
     * @param authMode The auth mode.
     * @return Observable operation.
     */
    public final Flowable<List<EcuMessageDto>> observeEcuMessages(final AuthMode authMode)
    {
        Plop.d("Observing ecu messages from Keycore started...");
        // Runs on the computation scheduler set in the constructor rather than io.
        return gateway.getEcuMessages(authMode.getSharedDeviceId()).subscribeOn(scheduler);
    }

    private static SingleSource<TransferResult> sendRequest(final CommandChannel channel, final HttpRequest request)
    {
        return channel.send(request);
    }

    /**
     * An unchecked raw cast so that flatMapIterable can accept the list.
     */
    private static Iterable asIterable(List list) {
        return list;
    }
}
