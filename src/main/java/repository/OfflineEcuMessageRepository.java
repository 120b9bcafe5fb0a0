/*
 * Serves ECU messages from the local store alone, with no network access; every method delegates
 * to the store.
 */
package repository;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

import app.ecu.model.FileEntry;
import local.EcuMessageLocalStore;

final class OfflineEcuMessageRepository implements EcuMessageRepository {
    private final EcuMessageLocalStore localStore;

    OfflineEcuMessageRepository(EcuMessageLocalStore localStore) {
        this.localStore = localStore;
    }

    @Override
    public Single<List<FileEntry>> fetchMessages(List<String> ids) {
        // ids are ignored: the result is the first list the store's message stream emits, or an
        // error if that stream completes without emitting.
        return localStore.messages().firstOrError();
    }

    @Override
    public void clear() {
        localStore.clear();
    }

    @Override
    public Flowable<List<FileEntry>> messages() {
        return localStore.messages();
    }

    @Override
    public Flowable<List<FileEntry>> messagesFor(String vin) {
        return localStore.messagesFor(vin);
    }
}
