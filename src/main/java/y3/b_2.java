/*
 * Holds one value passed through j_2.d; c() always returns 1, d() returns the value's runtime
 * class, and b() does nothing.
 */
package y3;

import l4.j_2;

public class b_2<T> implements s3.c_2<T> {
    protected final T b;

    public b_2(T data) {
        b = j_2.d(data);
    }

    @Override
    public void b() {

    }

    @Override
    public final int c() {
        return 1;
    }

    @Override
    public Class<T> d() {
        return (Class<T>) b.getClass();
    }

    @Override
    public final T get() {
        return b;
    }
}
