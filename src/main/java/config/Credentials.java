package config;

/**
 * A settings part that settings.Bundle2 holds; its callers use no member of it.
 */
public interface Credentials {
}
