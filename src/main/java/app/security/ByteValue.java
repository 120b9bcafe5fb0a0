/*
 * Parcelable byte-array wrapper with value semantics: equals and hashCode both work on array
 * contents through Arrays, so two instances holding equal bytes match as map keys or set members.
 * New instances come only from the static of factory or from the Parcel creator, because the
 * varargs constructor is private.
 */
package app.security;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class ByteValue implements Parcelable {
    private final byte[] bytes;
    public static final Parcelable.Creator<ByteValue> CREATOR = new Parcelable.Creator<ByteValue>() {
        @Override
        public final ByteValue createFromParcel(Parcel parcel) {
            return new ByteValue(parcel);
        }

        @Override
        public final ByteValue[] newArray(int i) {
            return new ByteValue[i];
        }
    };

    private ByteValue(byte... bytes) {
        this.bytes = bytes;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing with getClass instead of instanceof means an instance of a subclass never
        // equals a plain ByteValue.
        if (obj != null && getClass() == obj.getClass()) {
            return Arrays.equals(this.bytes, ((ByteValue) obj).bytes);
        }
        return false;
    }

    protected ByteValue(Parcel parcel) {
        this.bytes = parcel.createByteArray();
    }

    public static ByteValue of(byte... bytes) {
        return new ByteValue(bytes);
    }

    public byte[] getBytes() {
        return this.bytes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals; both read the current contents, so changing the array
        // returned by getBytes changes the hash.
        return Arrays.hashCode(this.bytes);
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeByteArray(this.bytes);
    }
}
