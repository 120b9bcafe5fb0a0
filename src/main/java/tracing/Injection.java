/*
 * Factories of RxJava consumers that log vehicle-data traffic through Plop, with each line
 * prefixed by [VEHICLE DATA].
 */
package tracing;

import app.ble.BleUtils;
import app.vehicle.ble.RequestCommand;

import com.solraria.kaas.logging.Plop;

import io.reactivex.functions.Consumer;

/**
 * Log lines of the vehicle-data requests: the frames written and received per command, the decoded
 * answers and the errors.
 */
public final class Injection {
    private Injection() {
    }

    public static Consumer<byte[]> traceCommand(RequestCommand command, boolean sent) {
        // The sent flag picks the arrow: true gives "->" for a written frame and false gives "<-"
        // for a received one. The frame is shown as hex.
        return frame -> Plop.d("[VEHICLE DATA] %s %s %s", command, sent ? "->" : "<-", BleUtils.toHex(frame));
    }

    public static <T> Consumer<T> logResponse(RequestCommand command) {
        return response -> Plop.d("[VEHICLE DATA] %s answered %s", command, response);
    }

    public static <T> Consumer<T> logStatus() {
        return status -> Plop.d("[VEHICLE DATA] discovered %s", status);
    }

    public static Consumer<Throwable> handleError(RequestCommand command) {
        // The throwable is passed to Plop.e along with the failed command.
        return error -> Plop.e(error, "[VEHICLE DATA] %s failed", command);
    }
}
