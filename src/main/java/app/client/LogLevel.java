package app.client;

/**
 * Enum representing the available log levels.
 */
public enum LogLevel {
    /**
     * Listed from least to most output; code that uses ordinal order depends on this order.
     */
    NONE,
    BASIC,
    HEADERS,
    BODY
}
