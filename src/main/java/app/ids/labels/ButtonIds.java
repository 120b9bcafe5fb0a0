/*
 * Holds one fixed int resource identifier, buttonId, as a constant.
 */
package app.ids.labels;

public final class ButtonIds {
    public static final int buttonId = 2131558442;
}
