package app.security;

import bh.g_2;
import bh.w_2;

/**
 * Sends a command and exposes a stream of raw responses from the device.
 */
public interface CommandChannel {
    g_2<ByteSequence> getResponses();

    w_2<CommandResult> sendCommand(ByteValue byteValue);
}
