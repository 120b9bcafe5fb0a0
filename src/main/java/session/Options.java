package session;

/**
 * What app.factory.CallbackRegistry removes a listener by; its callers use no member of it.
 */
public interface Options {
}
