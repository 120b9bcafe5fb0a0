/*
 * Wraps a byte array so it can travel in an Android Parcel: writeToParcel stores it with
 * writeByteArray, the Parcel constructor reads it back through createByteArray, and CREATOR gives
 * the platform that path.
 */
package app.security;

import android.os.Parcel;
import android.os.Parcelable;

public class ByteBundle implements Parcelable {
    private final byte[] bytes;
    public static final Parcelable.Creator<ByteBundle> CREATOR = new Parcelable.Creator<ByteBundle>() {
        @Override
        public final ByteBundle createFromParcel(Parcel parcel) {
            return new ByteBundle(parcel);
        }

        @Override
        public final ByteBundle[] newArray(int i) {
            return new ByteBundle[i];
        }
    };

    public ByteBundle(byte[] bytes) {
        // The caller's array is kept, not copied, so later changes to it are seen through
        // getBytes.
        this.bytes = bytes;
    }

    protected ByteBundle(Parcel parcel) {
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
