// Stand-in for the unavailable moshi-jsonapi library (moe.banana:moshi-jsonapi); only the members this app calls.
package moe.banana.jsonapi2;

import com.squareup.moshi.JsonAdapter;

/** A piece of JSON kept unparsed (as Moshi's JSON value) until a caller reads it with an adapter. */
public class JsonBuffer {
    private final Object value;

    public JsonBuffer(Object value) { this.value = value; }

    public <R> R fromJson(JsonAdapter<R> adapter) { return adapter.fromJsonValue(value); }
}
