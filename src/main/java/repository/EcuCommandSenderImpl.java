/*
 * Sends ECU commands through the REST API and uses a local store as the queue of commands still to
 * send. sendCommands maps the bodies to key-value pairs, replaces the stored commands with them,
 * reads back the pending list and posts it in one request; on success the sent pairs are removed
 * from the store. An ApiException on that batch starts a fallback that resends each pending
 * command alone, deletes any that fail, then clears the pending set. Any other error passes
 * through unchanged.
 */
package repository;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import com.solraria.kaas.core.repository.exception.ApiException;
import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.core.repository.net.request.EcuCommandJsonRequest;
import com.solraria.kaas.logging.Plop;

import java.util.Arrays;
import java.util.List;

import app.model.dto.CommandBody;
import app.model.RecordMapper;
import app.ecu.model.KeyValuePair;
import local.EcuCommandStore;

public final class EcuCommandSenderImpl implements EcuCommandSender {
    private final RestApi api;
    private final EcuCommandStore commandStore;

    private final RecordMapper encoder;

    public EcuCommandSenderImpl(RestApi api, EcuCommandStore commandStore, RecordMapper encoder) {
        this.api = api;
        this.commandStore = commandStore;
        this.encoder = encoder;
    }

    @Override
    public Single<Boolean> sendCommands(List<CommandBody> bodies) {
        // The request carries whatever pendingCommands returns, not just the mapped bodies;
        // markSent later maps the original bodies again to decide what to remove.
        return Single.just(bodies).map(encoder::mapAll).flatMap(commands -> clearAndFetch(commands)).flatMap(pendingCommands -> sendPending(bodies, pendingCommands));
    }

    @Override
    public void clearPending() {
        commandStore.clearPending();
    }

    /**
     * Replacing before reading makes the pending list include this batch; sizing the array to the
     * list lets toArray fill it in place.
     */
    private Single<List<KeyValuePair>> clearAndFetch(List<KeyValuePair> commands) {
        commandStore.replaceCommands(commands.toArray(new KeyValuePair[commands.size()]));
        return commandStore.pendingCommands();
    }

    private Single<Boolean> sendPending(List<CommandBody> bodies, List<KeyValuePair> pendingCommands) {
        // An empty pending list resolves to false without any network call.
        if (pendingCommands.isEmpty()) {
            return Single.just(false);
        }
        // The Single resolves to the API's own Boolean; markSent runs only on success, and any
        // error goes to handleSendError.
        return Single.just(pendingCommands)
                .map(EcuCommandSenderImpl::buildRequest)
                .flatMap(api::sendEcuCommands)
                .doOnSuccess(result -> markSent(bodies, result))
                .onErrorResumeNext(this::handleSendError);
    }

    /**
     * result is not checked, so removal happens for any successful response, true or false;
     * mapping the bodies again yields pairs that match the ones stored.
     */
    private void markSent(List<CommandBody> bodies, Boolean result) {
        final List<KeyValuePair> commandBodies = encoder.mapAll(bodies);
        commandStore.removeCommands(commandBodies.toArray(new KeyValuePair[commandBodies.size()]));
    }

    private static EcuCommandJsonRequest buildRequest(List<KeyValuePair> commands) {
        return new EcuCommandJsonRequest.Builder(commands).build();
    }

    private SingleSource<Boolean> handleSendError(Throwable throwable) {
        // let another kind of exceptions bubble up
        if (!(throwable instanceof ApiException)) {
            return Single.error(throwable);
        }

        // Fallback path: reads the pending list again and sends the commands one at a time, in
        // order through concatMap, so one bad command cannot fail the rest.
        Plop.w("Some ECU command messages are wrong, cleaning them...");
        return commandStore.pendingCommands().doOnSuccess(EcuCommandSenderImpl::logCount)
                .flattenAsFlowable(EcuCommandSenderImpl::asIterable).concatMap(this::sendSingle).toList()
                .doOnSuccess(this::onCommandsSent).map(EcuCommandSenderImpl::alwaysTrue);
    }

    /**
     * Runs once every single send has finished; the list of per-command results is ignored and the
     * whole pending set is cleared.
     */
    private void onCommandsSent(List list) {
        commandStore.clearPending();
    }

    /**
     * Only narrows the list to Iterable so flattenAsFlowable can emit its items one by one.
     */
    private static Iterable<KeyValuePair> asIterable(List<KeyValuePair> list) {
        return list;
    }

    /**
     * The fallback always ends in true, even if every command failed, because onSendError turns
     * each failure into true.
     */
    private static Boolean alwaysTrue(List list) {
        return true;
    }

    /**
     * Verbose log of how many commands the fallback is about to resend.
     */
    private static void logCount(List<KeyValuePair> list) {
        Plop.v("Got %d ECU commands to send", Integer.valueOf(list.size()));
    }

    /**
     * Wraps one pair in a one-item request; errors are caught by onSendError so concatMap can go
     * on to the next command.
     */
    private Flowable<Boolean> sendSingle(final KeyValuePair singleCommand) {
        EcuCommandJsonRequest oneCommandRequset = new EcuCommandJsonRequest.Builder(
                Arrays.asList(singleCommand)
        ).build();

        return api.sendEcuCommands(oneCommandRequset)
                .toFlowable()
                .onErrorResumeNext((Throwable error) -> onSendError(singleCommand, error));
    }

    /**
     * Removes only the failing command from the store and emits true so the stream continues.
     */
    private Flowable<Boolean> onSendError(KeyValuePair singleCommand, Throwable throwable) {
        Plop.w("Got Error for current ECU command: %s", throwable.getLocalizedMessage());
        commandStore.removeCommands(singleCommand);
        return Single.just(true).toFlowable();
    }
}
