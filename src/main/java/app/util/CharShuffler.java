package app.util;

/**
 * The static fields are unrelated to the parameters of the same names in shuffleChars.
 */
public final class CharShuffler {
    public static int pivot;

    public static int seed;

    public static final Object lock = new Object();

    /**
     * Reorders characters: those whose bit in the mask equals the given value fill the first four
     * slots in order, the others follow from index four; once the tail is full, the rest go to the front.
     * @param pivot The bit mask, one bit per character position.
     * @param seed The characters to reorder.
     * @param shuffle The bit value that selects a character for the front slots.
     * @return A new array with the reordered characters.
     */
    public static char[] shuffleChars(long pivot, char[] seed, int shuffle) {
        char[] characters = new char[seed.length];
        int first = 0;
        // The front takes slots 0 to 3 and the tail starts at 4, so an input shorter than four
        // characters can put a character past the end of the array.
        int last = 4;

        for (int i = 0; i < seed.length; i++) {
            // A shift by i uses only i mod 64, so past 64 characters the mask bits repeat. Once
            // the tail is full, every remaining character goes to the front, even if its bit does
            // not match.
            if (((pivot >>> i) & 1) == shuffle && first < 4 || last >= characters.length) {
                characters[first] = seed[i];
                first++;
            } else {
                characters[last] = seed[i];
                last++;
            }
        }
        return characters;
    }
}
