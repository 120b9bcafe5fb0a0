package app.client;

import android.os.Parcelable;

import app.model.dto.CommandBody;

import io.reactivex.Single;

import java.util.List;

/**
 * Repository for ECU (Electronic Control Unit) commands.
 */
public interface EcuCommandRepository extends Parcelable {
    /**
     * The result comes wrapped in a Single; clear() is declared here with no further contract.
     */
    Single<Boolean> sendCommands(List<CommandBody> cmd);

    void clear();
}
