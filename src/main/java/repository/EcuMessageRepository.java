/*
 * Contract for ECU file entries: Flowable streams of all entries or of one VIN's entries, a
 * one-shot fetch by a list of ids, and clear.
 */
package repository;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

import app.ecu.model.FileEntry;

public interface EcuMessageRepository {
    void clear();

    Flowable<List<FileEntry>> messages();

    Flowable<List<FileEntry>> messagesFor(String vin);

    Single<List<FileEntry>> fetchMessages(List<String> messageIds);
}
