/*
 * A static, replaceable current instance and its public tables array form state shared by every
 * caller.
 */
package app.util;

/**
 * The four lookup tables that WordTransform reads; current is the set in use.
 */
public final class SBoxState {
    public static SBoxState current;

    public int[][] tables;
}
