// Stand-in for the unavailable moshi-jsonapi library (moe.banana:moshi-jsonapi); only the members this app calls.
package moe.banana.jsonapi2;

import java.util.ArrayList;
import java.util.List;

/** A document whose data is an array of resources. */
public class ArrayDocument<T extends Resource> extends Document {
    private final List<T> data = new ArrayList<>();

    public List<T> get() { return data; }

    public void add(T resource) {
        data.add(resource);
        resource.setDocument(this);
    }

    @Override
    List<? extends Resource> primary() { return data; }
}
