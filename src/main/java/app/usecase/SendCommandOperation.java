/*
 * Sends one vehicle command through the selected virtual key while the session is open. It reads
 * the selected key and resolves it with DeviceLookup against the BLE client. It then dispatches
 * the command's single byte through CommandDispatcher and logs the time from subscription to
 * success.
 */
package app.usecase;

import io.reactivex.Single;

import app.ble.BleClient;
import app.ble.BleUtils;
import app.manager.VirtualKeyManager;
import app.lookup.DeviceLookup;
import app.cache.CacheRepository;
import app.operation.SessionTarget.TargetSessionFactory;
import app.security.SecurityController;
import prefs.store.ClientFactory;
import app.virtualkey.VehicleCommand;
import app.virtualkey.VirtualKeyError;

import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.logging.Plop;

import java.util.concurrent.atomic.AtomicReference;

import org.joda.time.DateTime;

public class SendCommandOperation extends SessionAwareOperation<VirtualKeyError, SendCommandOperation.SendCommandParams> {

    private final VirtualKeyManager transport;

    private final SecurityController keyHolder;

    private final ClientFactory sessionState;

    private final BleClient commandCrypto;

    public SendCommandOperation(CacheRepository cacheRepository,
                                TargetSessionFactory sessionFactory,
                                ClientFactory sessionState,
                                VirtualKeyManager transport,
                                SecurityController keyHolder,
                                BleClient commandCrypto) {

        super(cacheRepository);
        this.sessionState = sessionState;
        this.transport = transport;
        this.keyHolder = keyHolder;
        this.commandCrypto = commandCrypto;
    }

    @Override
    protected final String getTag() {
        return "SendCommand";
    }

    @Override
    protected final Single<VirtualKeyError> buildSingle(SendCommandParams input) {

        // Checked when createStream builds the stream, not at subscription time.
        if (!sessionState.isInState(ClientFactory.State.SESSION_OPEN)) {
            return Single.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }

        // A holder is needed because lambdas can capture only effectively final locals; each
        // subscription overwrites the start time.
        final AtomicReference<DateTime> startTime = new AtomicReference<>();

        final VehicleCommand command = input.command;

        return transport.getSelectedVirtualKey()
                .flatMap(DeviceLookup.lookup(commandCrypto))
                .flatMap(new CommandDispatcher(input.timeout, new byte[]{command.getValue()}, keyHolder))
                .doOnSubscribe(r -> startTime.set(new DateTime()))
                .doOnSuccess(r -> Plop.d("[SPEED] [SEND COMMAND] [%s]", BleUtils.formatInterval(startTime.get(), new DateTime())));
    }

    /**
     * Immutable parameter pair, created only through of.
     */
    public static final class SendCommandParams {

        private final VehicleCommand command;

        private final int timeout;

        private SendCommandParams(VehicleCommand command, int timeout) {
            this.command = command;
            this.timeout = timeout;
        }

        public static SendCommandParams of(VehicleCommand command, int timeout) {
            return new SendCommandParams(command, timeout);
        }

        @Override
        public final String toString() {
            final StringBuilder builder = new StringBuilder("Params{");
            builder.append("timeout=").append(timeout);
            // A null command makes toString throw, and the base class calls toString whenever it
            // logs non-null params.
            builder.append(", command=").append(this.command.toString());
            builder.append('}');
            return builder.toString();
        }
    }
}
