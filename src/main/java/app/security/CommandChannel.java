/*
 * Sends ByteValue commands, reporting a CommandResult for each, and streams ByteSequence
 * responses.
 */
package app.security;

import io.reactivex.Flowable;
import io.reactivex.Single;

public interface CommandChannel {
    Flowable<ByteSequence> getResponses();

    Single<CommandResult> sendCommand(ByteValue byteValue);
}
