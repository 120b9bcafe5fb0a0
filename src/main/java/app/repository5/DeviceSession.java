/*
 * Sends command lists and clears pending commands through a sender taken from the injected holder
 * on every call, and can be written to and rebuilt from an Android Parcel. The holder is the only
 * state, so the Parcel carries just that one object.
 */
package app.repository5;

import android.os.Parcel;
import android.os.Parcelable;

import io.reactivex.Single;

import java.util.List;

import app.client.EcuCommandRepository;

import app.model.dto.CommandBody;

import repository.EcuCommandSenderHolder;

public class DeviceSession implements EcuCommandRepository {

    private final EcuCommandSenderHolder service;

    public DeviceSession(EcuCommandSenderHolder service) {
        this.service = service;
    }

    @Override
    public Single<Boolean> sendCommands(List<CommandBody> commands) {
        return service.createSender()
                .sendCommands(commands);
    }

    @Override
    public void clear() {
        service.createSender().clearPending();
    }

    /**
     * Reads the holder back from the same position where writeToParcel writes it, so the two
     * methods must change together.
     */
    protected DeviceSession(Parcel in) {
        this.service = in.readParcelable(EcuCommandSenderHolder.class.getClassLoader());
    }

    public static final Parcelable.Creator<DeviceSession> CREATOR = new Parcelable.Creator<DeviceSession>() {
        @Override
        public DeviceSession createFromParcel(Parcel source) {
            return new DeviceSession(source);
        }

        @Override
        public DeviceSession[] newArray(int size) {
            return new DeviceSession[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.service, flags);
    }
}
