package targets;

/**
 * Where an app.factory.MessageHandler delivers its messages; its callers use no member of it.
 */
public interface MessageTarget {
}
