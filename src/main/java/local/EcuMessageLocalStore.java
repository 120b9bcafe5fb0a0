/*
 * Declares the stored ECU messages, with reads as Flowable streams and writes as plain void calls
 * that run on the caller's thread.
 */
package local;

import android.os.Parcelable;

import java.util.List;

import app.ecu.model.FileEntry;
import io.reactivex.Flowable;

/** The ECU messages kept on the device for the cars of the held virtual keys. */
public interface EcuMessageLocalStore extends Parcelable {
    /** Every stored message; emits again whenever the stored messages change. */
    Flowable<List<FileEntry>> messages();

    Flowable<List<FileEntry>> messagesFor(String sharedDeviceId);

    void insertMessages(List<FileEntry> messages);

    void saveMessages(List<FileEntry> messages);

    void clear();
}
