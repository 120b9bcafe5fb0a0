/*
 * Describes one immutable transfer request: its method, target URI, optional body bytes, a timeout
 * in milliseconds and an optional retry-policy subject. Requests can only be made through the
 * nested builder, whose build() passes the collected values to the private constructor. get() and
 * post() each set the method and the body together. A builder on which neither is called builds a
 * request with a null method.
 */
package app.transfer2;

import io.reactivex.subjects.Subject;

import java.net.URI;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class HttpRequest {
    public static class Builder {
        private final URI uri;
        private HttpMethod method;
        private byte[] content;
        /**
         * The default of 2000 ms applies when timeout() is never called.
         */
        private long timeout = 2000;
        /**
         * No builder method assigns this, so it stays null in every built request.
         */
        private Subject<RetryPolicy> observer;

        public Builder(URI uri) {
            this.uri = uri;
        }

        public HttpRequest.Builder get() {
            this.method = HttpMethod.GET;
            this.content = null;
            return this;
        }

        public HttpRequest.Builder post(byte[] content) {
            this.method = HttpMethod.POST;
            this.content = content;
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(method, uri, content, timeout, observer);
        }

        public HttpRequest.Builder timeout(int duration, TimeUnit unit) {
            // Converts the duration to milliseconds; for example, timeout(3, SECONDS) stores 3000.
            this.timeout = unit.toMillis(duration);
            return this;
        }
    }

    private final HttpMethod method;
    private final URI uri;
    private final byte[] content;
    private final long timeout;
    private final Subject<RetryPolicy> observer;

    @Override
    public String toString() {
        return "Request{" +
                "method=" + method +
                ", uri=" + uri +
                ", content=" + Arrays.toString(content) +
                ", timeout=" + timeout +
                '}';
    }

    private HttpRequest(HttpMethod method, URI uri, byte[] content, long timeout, Subject<RetryPolicy> observer) {
        this.method = method;
        this.uri = uri;
        this.content = content;
        this.timeout = timeout;
        this.observer = observer;
    }

    public byte[] getContent() {
        return content;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public Subject<RetryPolicy> getObserver() {
        return observer;
    }

    public long getTimeout() {
        return timeout;
    }

    public URI getUri() {
        return uri;
    }
}
