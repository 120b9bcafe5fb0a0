package repository;

import bh.w_2;

import command.CommandBody;

import java.util.List;

/**
 * Encodes commands, queues them in the store and sends whatever is pending.
 */
public interface EcuCommandSender {
    /**
     * Emits false when nothing is pending after queueing, and true once sent or after bad commands
     * have been dropped.
     */
    w_2<Boolean> sendCommands(List<CommandBody> commands);

    void clearPending();
}
