package session;

/**
 * What app.factory.CallbackRegistry adds a listener by; its callers use no member of it.
 */
public interface Credentials {
}
