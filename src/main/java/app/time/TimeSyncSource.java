/*
 * Contract for the car clock sync: each synchronizeTime call yields a single TimeSyncState, and
 * each connection is framed by prepare and stop.
 */
package app.time;

import app.model.dto.AuthMode;

import ble.connection.CommandChannel;

import io.reactivex.Single;

/**
 * Synchronises the car's clock for a virtual key over the car's command channel.
 */
public interface TimeSyncSource {
    Single<TimeSyncState> synchronizeTime(CommandChannel channel, AuthMode authMode);

    /** Called when a connection's synchronisation starts, before synchronizeTime. */
    void prepare(CommandChannel channel, AuthMode authMode);

    /** Called when the connection's synchronisation is reset. */
    void stop();
}
