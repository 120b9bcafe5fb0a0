/*
 * Enum singleton that lazily builds and caches one SecurityController, a SecurityControllerImpl
 * set up from a ControllerBuilder. Both getSecurityController overloads check the field, lock on
 * the enum instance, check again, call TimeoutHelper.init and then build. Whichever overload runs
 * first decides the controller; later calls through either overload return the cached one and
 * ignore their arguments. The Context overload uses a default builder and passes 60 to
 * TimeoutHelper, while the builder overload passes the builder's operation timeout converted to
 * seconds.
 */
package app.security;

import android.content.Context;

import controller.SecurityControllerImpl;
import timeout.TimeoutHelper;

import java.util.concurrent.TimeUnit;

public enum SecurityControllerProvider {
    INSTANCE;
    
    /**
     * Null until the first getSecurityController call, then assigned once inside the synchronized
     * block.
     */
    private SecurityController controller;

    private SecurityController createController(ControllerBuilder controllerBuilder) {
        // Arguments are passed by position; operationTimeout is not among them and reaches only
        // TimeoutHelper, through the builder overload.
        return new SecurityControllerImpl(controllerBuilder.context, controllerBuilder.tlsTimeout, controllerBuilder.tlsTimeoutUnit, controllerBuilder.fingerprintTimeout, controllerBuilder.fingerprintRetries, controllerBuilder.fingerprintTimeoutUnit, controllerBuilder.operationRetries, controllerBuilder.timeoutUnit);
    }

    public final SecurityController getSecurityController(Context context) {
        if (this.controller == null) {
            synchronized (this) {
                if (this.controller == null) {
                    // 60 equals the builder's default operation timeout, 60 in SECONDS.
                    TimeoutHelper.init(context, 60);
                    ControllerBuilder controllerBuilder = new ControllerBuilder(context);
                    this.controller = buildController(controllerBuilder);
                }
            }
        }

        return this.controller;
    }

    private SecurityController buildController(ControllerBuilder builder) {

        SecurityController securityController;
        securityController = createController(builder);

        return securityController;
    }

    public final SecurityController getSecurityController(ControllerBuilder builder) {

        if (controller == null) {
            synchronized (this) {
                if (controller == null) {
                    // With the defaults this passes 60; toSeconds truncates any fraction of a
                    // second.
                    TimeoutHelper.init(builder.context, builder.getOperationTimeoutSeconds());

                    controller = buildController(builder);
                }
            }
        }

        return controller;
    }

    public static class ControllerBuilder {
        private final Context context;
        /**
         * Defaults: a 5-second TLS handshake timeout, and a fingerprint timeout and retry count of
         * 0, measured in milliseconds.
         */
        private int tlsTimeout = 5;
        private TimeUnit tlsTimeoutUnit = TimeUnit.SECONDS;
        private int fingerprintTimeout = 0;
        private int fingerprintRetries = 0;
        private TimeUnit fingerprintTimeoutUnit = TimeUnit.MILLISECONDS;
        private TimeUnit operationTimeoutUnit = TimeUnit.SECONDS;
        private int operationTimeout = 60;
        private int operationRetries = 0;
        /**
         * Copied from operationTimeoutUnit when the object is built, so it is SECONDS and does not
         * follow later changes to that field.
         */
        private TimeUnit timeoutUnit = operationTimeoutUnit;

        public ControllerBuilder(Context context) {
            this.context = ByteUtils.checkNotNull(context, "Context cannot be null");
        }
        
        public ControllerBuilder setTlsTimeout(int i, TimeUnit timeUnit) {
            // Zero or negative values are rejected before any field is touched.
            if (i <= 0) {
                throw new IllegalArgumentException("TLS handshake timeout value invalid");
            }
            this.tlsTimeout = i;
            this.tlsTimeoutUnit = ByteUtils.checkNotNull(timeUnit, "Unit cannot be null");
            return this;
        }

        private int getOperationTimeoutSeconds() {
            // toSeconds truncates and the result is cast to int, so 1500 milliseconds would give
            // 1.
            return (int) this.operationTimeoutUnit.toSeconds(this.operationTimeout);
        }
    }

}
