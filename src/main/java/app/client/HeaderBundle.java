package app.client;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A parcelable map from String keys to lists of String values.
 */
public class HeaderBundle implements Parcelable {
    /**
     * A HashMap that associates a String key with a List of String values.
     */
    private final HashMap<String, List<String>> headers;

    /**
     * Creates a new HeaderBundle associated with the given HashMap.
     * @param headers the HashMap to associate with the new HeaderBundle.
     */
    private HeaderBundle(HashMap<String, List<String>> headers) {
        // Holds the map passed in, so any later change to the builder's map shows up in this
        // bundle.
        this.headers = headers;
    }

    /**
     * Creates a HeaderBundle from a Parcel.
     * @param in The Parcel from which to create the HeaderBundle.
     */
    protected HeaderBundle(Parcel in) {
        // The map is written and read as one serializable object, so the lists must be
        // serializable too; a null written in reads back as null.
        this.headers = (HashMap<String, List<String>>) in.readSerializable();
    }

    /**
     * Returns a HashMap that associates a String key with a List of String values.
     * @return a HashMap that associates a String key with a List of String values.
     */
    public HashMap<String, List<String>> getHeaders() {
        // Returns the held map itself, so any change made through it changes this bundle.
        return headers;
    }

    /**
     * A Creator instance that creates a HeaderBundle from a Parcel.
     */
    public static final Creator<HeaderBundle> CREATOR = new Creator<HeaderBundle>() {
        @Override
        public HeaderBundle createFromParcel(Parcel in) {
            return new HeaderBundle(in);
        }

        @Override
        public HeaderBundle[] newArray(int size) {
            return new HeaderBundle[size];
        }
    };

    /**
     * A class that allows for easy creation of a HeaderBundle.
     */
    public static class HeaderBundleBuilder {
        /**
         * A HashMap that associates a String key with a List of String values.
         */
        private final HashMap<String, List<String>> headerMap;

        /**
         * Creates a new HeaderBundleBuilder.
         */
        public HeaderBundleBuilder() {
            headerMap = new HashMap<>();
        }

        /**
         * Adds the value under the given key unless it is already present.
         * @param key the key.
         * @param value the value.
         * @return this builder.
         */
        public HeaderBundleBuilder addHeader(String key, String value) {
            List<String> valueList;
            // A null key is accepted like any other, since HashMap allows it.
            if (headerMap.containsKey(key)) {
                valueList = headerMap.get(key);
            } else {
                valueList = new ArrayList<>();
            }

            // Equal values under one key are kept only once, in the order they were first added.
            if (!valueList.contains(value)) {
                valueList.add(value);
            }

            // The put is needed only for a new key; for an existing key it puts back the same
            // list.
            headerMap.put(key, valueList);

            return this;
        }

        /**
         * Builds a HeaderBundle from the HeaderBundleBuilder.
         * @return a HeaderBundle with the entries from the HeaderBundleBuilder.
         */
        public HeaderBundle build() {
            // Every bundle built from this builder shares its one map, so headers added after
            // build() also appear in bundles built earlier.
            return new HeaderBundle(headerMap);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the map to a Parcel.
     * @param dest the Parcel to write the data to.
     * @param flags the write flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(headers);
    }
}
