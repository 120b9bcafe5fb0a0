/*
 * Static helpers for byte arrays, hex text, null checks, time spans and MAC address text; the only
 * state is a regular expression compiled once when the class loads.
 */
package app.ble;

import com.solraria.kaas.logging.Plop;

import java.util.Arrays;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.Period;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

public class BleUtils {

    private static final Pattern macPattern;

    static {
        // Builds six two-digit hex groups with optional surrounding whitespace. The first
        // separator is captured as group 2 and the next four must repeat it through \2, so
        // "AA:BB:CC:DD:EE:FF" and "AABBCCDDEEFF" match but mixed separators fail.
        StringBuilder builder = new StringBuilder("^\\s*");
        for (int i = 0; i < 6; ++i) {
            builder.append("([0-9a-fA-F]{2})");
            if (i == 0) {
                builder.append("([\\s-:._]?)");
            } else if (i < 5) {
                builder.append("\\2");
            }
        }
        macPattern = Pattern.compile(builder.append("\\s*$").toString());
    }
    public static String toHex(byte[] bytes) {

        int expectedSize = bytes != null ? bytes.length * 2 + 2 : 16;

        StringBuilder sb = new StringBuilder(expectedSize);

        if (bytes != null) {
            for (int i = 0; i < bytes.length; i++) {
                int unsignedByte = bytes[i] & 0xFF;
                // Adding 0x100 forces three hex digits, and dropping the first keeps a zero-padded
                // lower-case pair: 0x0A gives "10a", then "0a". Null input yields "".
                int unsignedByteOffset = unsignedByte + 0x100;
                String hexString = Integer.toString(unsignedByteOffset, 16);
                String hexStringWithoutMsb = hexString.substring(1);
                sb.append(hexStringWithoutMsb);
            }
        }
        return sb.toString();
    }

    public static String formatInterval(DateTime start, DateTime end) {
        try {
            Interval interval = new Interval(start, end);
            Period period = interval.toPeriod();
            // Only minutes, seconds and millis are printed, each zero-padded, so 2 min 3.004 s
            // gives "02:03.004"; any failure, such as end before start, returns the zero string.
            PeriodFormatter formatter = new PeriodFormatterBuilder()
                    .printZeroAlways().minimumPrintedDigits(2).appendMinutes()
                    .appendSeparator(":").appendSeconds()
                    .appendSeparator(".").appendMillis3Digit().toFormatter();

            return formatter.print(period);

        } catch (Exception e) {
            Plop.w("#Utils.parseToIntervalTime failed: ", e);
            return "00:00.000";
        }
    }

    public static boolean isNull(Object o) {
        return o == null;
    }

    public static boolean isNotNull(Object o) {
        return o != null;
    }

    public static byte[] copyFrom(int startFrom, byte[] src) {
        return Arrays.copyOfRange(src, startFrom, src.length);
    }

    public static long bytesToLong(byte[] bytes) {
        // Reads four bytes big-endian as unsigned. Casting the first byte to long keeps
        // {0x80,0,0,1} at 2147483649; the array needs at least four bytes.
        return ((long) (bytes[0] & 0xFF) << 24) |
                ((bytes[1] & 0xFF) << 16) |
                ((bytes[2] & 0xFF) << 8) |
                (bytes[3] & 0xFF);
    }
}
