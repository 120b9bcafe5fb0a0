/*
 * Identifies a notification subscription by resource id and carries a timeout in milliseconds and
 * an optional retry-policy subject. Equality and hash code use only the resource id. Two
 * subscriptions for the same resource with different timeouts therefore compare equal and collide
 * as map keys or set members.
 */
package app.transfer2;

import io.reactivex.subjects.Subject;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class Subscription {
    public static class SubscriptionBuilder {
        private final String resourceId;
        /**
         * The default is 2000 ms when timeout() is not called.
         */
        private long timeoutMillis = 2000;
        /**
         * No builder method assigns this, so built subscriptions hold null here.
         */
        private Subject<RetryPolicy> observer;

        public SubscriptionBuilder(String resourceId) {
            this.resourceId = resourceId;
        }

        public Subscription build() {
            return new Subscription(resourceId, observer, timeoutMillis);
        }

        public Subscription.SubscriptionBuilder timeout(long duration, TimeUnit unit) {
            // Converts to milliseconds; for example, timeout(2, SECONDS) stores 2000.
            this.timeoutMillis = unit.toMillis(duration);
            return this;
        }
    }

    private final String resourceId;
    private final Subject<RetryPolicy> observer;
    private final long timeoutMillis;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Subscription that = (Subscription) o;
        return Objects.equals(resourceId, that.resourceId);
    }

    private Subscription(String resourceId, Subject<RetryPolicy> observer, long timeoutMillis) {
        this.resourceId = resourceId;
        this.observer = observer;
        this.timeoutMillis = timeoutMillis;
    }

    public Subject<RetryPolicy> getObserver() {
        return observer;
    }

    public String getResourceId() {
        return resourceId;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    @Override
    public int hashCode() {
        return Objects.hash(resourceId);
    }

}
