/*
 * Adapts a byte transport to the command-channel interface: commands are written as raw bytes and
 * notifications are wrapped as byte sequences.
 */
package app.timesync;

import app.security.ByteSequence;
import app.security.ByteValue;
import app.security.CommandChannel;
import app.security.CommandResult;

import ble.connection.ByteTransport;

import io.reactivex.Flowable;
import io.reactivex.Single;

final class EcuGateway implements CommandChannel {

    private final ByteTransport client;

    EcuGateway(ByteTransport client) {
        this.client = client;
    }

    @Override
    public final Single<CommandResult> sendCommand(ByteValue command) {
        return client.write(command.getBytes())
                .map(EcuGateway::toResult);
    }

    @Override
    public final Flowable<ByteSequence> getResponses() {
        return client.notifications()
                .map(ByteSequence::new);
    }

    /**
     * Ignores the reply bytes and always reports SUCCESSFUL. A failed write never reaches this
     * map; it arrives as an error of the returned Single.
     */
    private static CommandResult toResult(byte[] bytes) {
        return CommandResult.of(CommandResult.CommandStatus.SUCCESSFUL);
    }
}
