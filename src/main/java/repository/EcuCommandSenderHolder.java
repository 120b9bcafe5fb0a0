/*
 * Parcelable bundle of the RestApi, command store and record mapper that a sender needs, so the
 * three can be passed between Android components and later turned into an EcuCommandSenderImpl
 * through createSender(). writeToParcel and the Parcel constructor must keep the same field order:
 * api, store, mapper. Each field goes through writeParcelable, so each value must itself be
 * Parcelable.
 */
package repository;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.repository.net.RestApi;

import app.model.RecordMapper;
import local.EcuCommandStore;

public class EcuCommandSenderHolder implements Parcelable {
    private final RestApi api;
    private final EcuCommandStore commandStore;
    private final RecordMapper encoder;

    public EcuCommandSenderHolder(RestApi api, EcuCommandStore commandStore, RecordMapper encoder) {
        this.api = api;
        this.commandStore = commandStore;
        this.encoder = encoder;
    }

    /**
     * Each call builds a new sender, but all of them share this holder's store, so pending
     * commands are common to every sender it creates.
     */
    public final EcuCommandSender createSender() {
        return new EcuCommandSenderImpl(api, commandStore, encoder);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.api, flags);
        dest.writeParcelable(this.commandStore, flags);
        dest.writeParcelable(this.encoder, flags);
    }

    /**
     * Reads back in the order writeToParcel wrote; reordering either side would hand each field
     * the wrong object.
     */
    protected EcuCommandSenderHolder(Parcel in) {
        this.api = in.readParcelable(RestApi.class.getClassLoader());
        this.commandStore = in.readParcelable(EcuCommandStore.class.getClassLoader());
        this.encoder = in.readParcelable(RecordMapper.class.getClassLoader());
    }

    /**
     * The Parcelable contract needs this static field; Android uses it to rebuild holders and
     * arrays of holders from a Parcel.
     */
    public static final Creator<EcuCommandSenderHolder> CREATOR = new Creator<EcuCommandSenderHolder>() {
        @Override
        public EcuCommandSenderHolder createFromParcel(Parcel source) {
            return new EcuCommandSenderHolder(source);
        }

        @Override
        public EcuCommandSenderHolder[] newArray(int size) {
            return new EcuCommandSenderHolder[size];
        }
    };
}
