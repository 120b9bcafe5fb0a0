/*
 * A Parcelable with no fields: writeToParcel writes nothing and the parcel constructor reads
 * nothing, so a parcel round trip just yields a new empty object.
 */
package app.model.convert;

import android.os.Parcel;
import android.os.Parcelable;

public class EmptyModel implements Parcelable {
    public static final Creator<EmptyModel> CREATOR = new Creator<EmptyModel>() {
        @Override
        public EmptyModel createFromParcel(Parcel in) {
            return new EmptyModel(in);
        }

        @Override
        public EmptyModel[] newArray(int size) {
            return new EmptyModel[size];
        }
    };

    protected EmptyModel(Parcel in) {
    }

    public EmptyModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
