/*
 * Immutable connection settings, a synchronizer and a retry count, created only through
 * ConnectionParamsBuilder.
 */
package app.ble;

import app.auth.NoOpSynchronizer;
import app.auth.Synchronizer;

import java.util.Objects;

public class ConnectionParams {
    private final int baseAttempts;
    private final int totalAttempts;
    private final Synchronizer config;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing getClass means a subclass instance never equals a plain ConnectionParams.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        } else {
            ConnectionParams otherClass = (ConnectionParams) obj;
            return Objects.equals(config, otherClass.config)
                    && baseAttempts == otherClass.baseAttempts
                    && totalAttempts == otherClass.totalAttempts;
        }
    }

    private ConnectionParams(ConnectionParamsBuilder builder) {
        this.baseAttempts = builder.baseAttempts;
        // Total attempts always exceed the base by three, so a base of 2 gives 5.
        this.totalAttempts = baseAttempts + 3;
        this.config = builder.config;
    }

    public Synchronizer getConfig() {
        return config;
    }

    public int getTotalAttempts() {
        return totalAttempts;
    }

    @Override
    public int hashCode() {
        // Hashing config alone stays consistent with equals, because equal objects always share
        // config.
        return Objects.hash(this.config);
    }

    public static class ConnectionParamsBuilder {

        private final int baseAttempts;
        private Synchronizer config;

        public ConnectionParamsBuilder(Synchronizer config, int baseAttempts) {
            this.config = config;
            this.baseAttempts = baseAttempts;
        }

        public ConnectionParams build() {
            // A missing synchronizer is replaced by a NoOpSynchronizer, so getConfig never returns
            // null on a built instance.
            if (config == null) {
                config = new NoOpSynchronizer();
            }
            return new ConnectionParams(this);
        }
    }
}
