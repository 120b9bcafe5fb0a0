/*
 * Contract for sending a batch of command bodies, with a Single Boolean result, and for dropping
 * whatever is still pending.
 */
package repository;

import io.reactivex.Single;

import app.model.dto.CommandBody;

import java.util.List;

public interface EcuCommandSender {
    Single<Boolean> sendCommands(List<CommandBody> commands);

    void clearPending();
}
