/*
 * Builds a 256-entry table of how many continuation bytes follow each UTF-8 lead byte: 1, 2 or 3.
 * ASCII entries stay 0, and every other byte is -1.
 */
package app.cbor;

public final class Utf8Tables
{
    public static final int[] utf8SequenceLengths;
    static
    {
        int[] tab = new int[256];
        for (int i = 0x80; i < 0x100; i++) {
            tab[i] = ((i & 0xE0) == 0xC0) ? 1
                    : (((i & 0xF0) == 0xE0) ? 2
                    : (((i & 0xF8) == 0xF0) ? 3
                    : -1));
        }
        utf8SequenceLengths = tab;
    }
}
