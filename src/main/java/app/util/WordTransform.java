package app.util;

/**
 * The static counters are guarded only by callers synchronizing on lock.
 */
public final class WordTransform {
    public static int offset;

    public static int length;

    public static int rounds;

    public static final Object lock = new Object();

    /**
     * Combines the four bytes of a word through the four lookup tables.
     * @param input The word to transform.
     * @return The transformed word.
     */
    public static int substituteWord(int input) {
        int[][] arr = SBoxState.current.tables;
        // Each byte picks an entry from its own table. Java precedence gives ((t0 + t1) ^ t2) +
        // t3, so adding parentheses would change the result.
        return (arr[0][input >>> 24] + arr[1][input >>> 16 & 0xff] ^ arr[2][input >>> 8 & 0xff]) + arr[3][input & 0xff];
    }

    /**
     * Reverses the order of the elements in an array in place.
     * @param words The array to reverse.
     */
    public static void reverse(int[] words) {
        int j = words.length - 1;
        // For length 5, j is 4 and the loop swaps indices 0↔4 and 1↔3, leaving the middle in
        // place. An empty array does no swaps.
        for (int i = 0; i < (j + 1) / 2; i++) {
            int tempVar = words[i];
            words[i] = words[j - i];
            words[j - i] = tempVar;
        }
    }
}
