/*
 * Exposes left and right boolean status streams plus an asynchronous window status.
 */
package app.virtualkey;

import reactive.AsyncValue;
import reactive.EventStream;

public interface BooleanStatusProvider {
    EventStream<Boolean> getLeftStatus();
    EventStream<Boolean> getRightStatus();
    AsyncValue<Boolean> getWindowStatus();
}
