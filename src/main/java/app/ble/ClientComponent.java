package app.ble;

import android.content.Context;

import com.polidea.rxandroidble2.RxBleClient;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Component bridging the BLE implementation to the internal graph.
 */
public interface ClientComponent {

    class AppModule {

        /** The Bluetooth client's class when it isn't the adapter's, e.g. the stand-in car's (car.StandInBleClient). */
        public static final String BLE_CLIENT_PROPERTY = "galnotec.bleClient";

        /**
         * Context handed to RxBleClient.create each time provideRxBleClient is called.
         */
        private final Context context;

        public AppModule(Context context) {
            this.context = context;
        }

        /**
         * Returns a new RxBleClient on every call; any sharing has to come from the caller.
         */
        RxBleClient provideRxBleClient() {
            // A setting hands in another client: the system property names its class, built with the context.
            String other = System.getProperty(BLE_CLIENT_PROPERTY);
            if (other != null) {
                try {
                    return (RxBleClient) Class.forName(other).getConstructor(Context.class).newInstance(context);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Bluetooth client " + other + " not available", e);
                }
            }
            return RxBleClient.create(context);
        }

        /**
         * Every call starts a new executor, so callers that need one shared thread must hold on to
         * the result.
         */
        static ExecutorService singleThreadExecutor() {
            return Executors.newSingleThreadExecutor();
        }

        static ExecutorService cachedThreadPool() {
            return Executors.newCachedThreadPool();
        }

        /**
         * Tasks on this scheduler run on the threads of the given executor; with a single-thread
         * executor they run one after another.
         */
        static Scheduler provideScheduler(ExecutorService executor) {
            return Schedulers.from(executor);
        }
    }

    BleClient provideClient();
}
