/*
 * Static bridge returning the ConnectionModule's CommandChannel, which is the passed
 * TransferService itself, with no wrapping.
 */
package app.link;

import app.transfer2.TransferService;
import ble.connection.CommandChannel;

public final class CommandChannelFactory {
    private CommandChannelFactory() {
    }

    public static CommandChannel provideCommandChannel(ConnectionModule module, TransferService service) {
        return module.provideCommandChannel(service);
    }
}
