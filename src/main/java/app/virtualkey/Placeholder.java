/*
 * Empty class with no fields or methods.
 */
package app.virtualkey;

public class Placeholder {
}
