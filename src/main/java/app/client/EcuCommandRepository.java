package app.client;

import android.os.Parcelable;

import app.model.CommandBody;

import bh.w_2;

import java.util.List;

/**
 * Repository for ECU (Electronic Control Unit) commands.
 */
public interface EcuCommandRepository extends Parcelable {
    /**
     * The result comes wrapped in w_2; clear() is declared here with no further contract.
     */
    w_2<Boolean> sendCommands(List<CommandBody> cmd);

    void clear();
}
