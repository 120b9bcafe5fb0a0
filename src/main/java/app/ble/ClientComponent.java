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
