// Stand-in for the unavailable moshi-jsonapi library (moe.banana:moshi-jsonapi); only the members this app calls.
package moe.banana.jsonapi2;

import java.util.Collections;
import java.util.List;

/** A document whose data is one resource (or null). */
public class ObjectDocument<T extends Resource> extends Document {
    private T data;

    public T get() { return data; }

    public void set(T data) {
        this.data = data;
        if (data != null) data.setDocument(this);
    }

    @Override
    List<? extends Resource> primary() { return data == null ? Collections.<Resource>emptyList() : Collections.singletonList(data); }
}
