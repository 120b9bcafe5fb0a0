/*
 * Declares the pending ECU command operations; because it is Parcelable, an implementation can be
 * put into a Bundle or Intent.
 */
package local;

import android.os.Parcelable;

import java.util.List;

import app.ecu.model.KeyValuePair;
import io.reactivex.Single;

/** The ECU commands waiting on the device to be sent to the key server. */
public interface EcuCommandStore extends Parcelable {
    /** Adds these commands to the waiting ones; a command already waiting is replaced. */
    void replaceCommands(KeyValuePair... commands);

    Single<List<KeyValuePair>> pendingCommands();

    void removeCommands(KeyValuePair... commands);

    void clearPending();
}
