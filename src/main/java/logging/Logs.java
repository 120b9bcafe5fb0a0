/*
 * Builds RxJava Consumers that log stream items through Plop, so a chain can add them with a
 * prefix in doOnNext or doOnError. Byte arrays are printed as hex, and errors are logged with
 * their throwable.
 */
package logging;

import com.solraria.kaas.logging.Plop;

import app.ble.BleUtils;

import io.reactivex.functions.Consumer;

/**
 * Log steps for the Bluetooth transport's streams, through the car-key client's Plop.
 */
public final class Logs {

    private Logs() {
    }

    public static Consumer<byte[]> logBytes(String prefix) {
        return bytes -> Plop.v("%s %s", prefix, BleUtils.toHex(bytes));
    }

    public static <T> Consumer<T> logValue(String prefix) {
        return value -> Plop.v("%s %s", prefix, value);
    }

    public static Consumer<Throwable> logError(String prefix) {
        return error -> Plop.e(error, prefix);
    }
}
