/*
 * Shared singleton l_2 implementation that returns the given resource unchanged for any width and
 * height and adds nothing to the message digest.
 */
package y3;

import android.content.Context;

import java.security.MessageDigest;

import q3.l_2;

public final class c_2<T> implements l_2<T> {
    private static final l_2<?> b = new c_2<>();

    private c_2() { }

    public static <T> c_2<T> c() {
        // One instance serves every T, since b() returns its input untouched and never depends on
        // T.
        return (c_2<T>) b;
    }

    @Override
    public void a(MessageDigest messageDigest) {
        // Do nothing.
    }

    @Override
    public s3.c_2<T> b(Context context, s3.c_2<T> resource, int width, int height) {
        return resource;
    }
}
