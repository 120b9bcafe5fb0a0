/*
 * Turns key-value pairs into EcuCommandJson objects, using the key as the shared device id and the
 * value as the encoded command. It is Parcelable but has no state to write or read.
 */
package app.model.convert;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.repository.net.pojo.EcuCommandJson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.ecu.model.KeyValuePair;

public class EcuCommandMapper implements Parcelable {
    public static final Creator<EcuCommandMapper> CREATOR = new Creator<EcuCommandMapper>() {
        @Override
        public EcuCommandMapper createFromParcel(Parcel in) {
            return new EcuCommandMapper(in);
        }

        @Override
        public EcuCommandMapper[] newArray(int size) {
            return new EcuCommandMapper[size];
        }
    };
    public EcuCommandMapper() {
    }

    /**
     * Reads nothing, as writeToParcel writes nothing.
     */
    protected EcuCommandMapper(Parcel in) {
    }

    /**
     * Static, so it needs no instance; null pairs are skipped and output order follows the input's
     * iteration order.
     */
    public static List<EcuCommandJson> mapAll(Collection<KeyValuePair> commands) {
        List<EcuCommandJson> mappedCommands = new ArrayList<>();

        for (KeyValuePair keyValuePair : commands) {
            // Stays null for a null pair, and the check below then leaves it out of the result.
            EcuCommandJson mappedCommand = null;
            if (keyValuePair != null) {
                mappedCommand = new EcuCommandJson();
                mappedCommand.setSharedDeviceId(keyValuePair.getKey());
                mappedCommand.setEncodedCommand(keyValuePair.getValue());
            }
            if (mappedCommand != null) {
                mappedCommands.add(mappedCommand);
            }
        }

        return mappedCommands;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
