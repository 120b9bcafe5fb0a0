/*
 * Parcelable byte-array holder that writes its array with writeByteArray and rebuilds it with
 * createByteArray via CREATOR, handing the stored reference out from getBytes.
 */
package app.security;

import android.os.Parcel;
import android.os.Parcelable;

public class ByteSequence implements Parcelable {
    private final byte[] bytes;
    public static final Parcelable.Creator<ByteSequence> CREATOR = new Parcelable.Creator<ByteSequence>() {
        @Override
        public final ByteSequence createFromParcel(Parcel parcel) {
            return new ByteSequence(parcel);
        }

        @Override
        public final ByteSequence[] newArray(int i) {
            return new ByteSequence[i];
        }
    };

    /**
     * Varargs: passing a byte[] keeps that same array, listing single bytes builds a new one, and
     * passing none gives an empty array.
     */
    public ByteSequence(byte... bytes) {
        this.bytes = bytes;
    }

    protected ByteSequence(Parcel parcel) {
        this.bytes = parcel.createByteArray();
    }

    public byte[] getBytes() {
        return this.bytes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeByteArray(this.bytes);
    }
}
