/*
 * Supplies a new relay of connection states on each get. The relay replays its latest value to new
 * subscribers and holds DISCONNECTED until another state is pushed.
 */
package app.device;

import com.jakewharton.rxrelay2.BehaviorRelay;

import app.ble.Connection;

import dagger.internal.Factory;

/**
 * A device's connection state; a device starts disconnected.
 */
public final class StateRelayFactory implements Factory<BehaviorRelay<Connection.State>> {
    @Override
    public BehaviorRelay<Connection.State> get() {
        return BehaviorRelay.createDefault(Connection.State.DISCONNECTED);
    }

    public static StateRelayFactory create() {
        return new StateRelayFactory();
    }
}
