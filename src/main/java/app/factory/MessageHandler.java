/*
 * Declares delivering a numbered message with bytes and setting its target.
 */
package app.factory;

import targets.MessageTarget;

public interface MessageHandler {
    void handleMessage(int what, byte[] data);

    void setTarget(MessageTarget target);
}
