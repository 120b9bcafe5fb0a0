/*
 * Mutable holder for one string key and one string value. Both start as null, and the setters
 * accept any value, including null.
 */
package app.ecu.model;

/**
 * A key-value pair.
 */

public class KeyValuePair {
    private String key;
    private String value;

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getKey() {
        return key;
    }
}
