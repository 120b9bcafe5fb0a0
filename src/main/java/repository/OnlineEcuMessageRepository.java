/*
 * Fetches ECU messages from the API and merges them into the local store, which then serves as the
 * source for streamed results. fetchMessages and messagesFor both zip a remote call with the first
 * local snapshot, and mergeMessages writes to the store as a side effect. clear and messages throw
 * UnsupportedOperationException.
 */
package repository;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import com.solraria.kaas.core.repository.net.RestApi;

import java.util.ArrayList;
import java.util.List;

import app.ecu.model.FileEntry;
import local.EcuMessageLocalStore;

public final class OnlineEcuMessageRepository implements EcuMessageRepository {
    private final RestApi api;
    private final EcuMessageLocalStore localStore;

    public OnlineEcuMessageRepository(RestApi api, EcuMessageLocalStore localStore) {
        this.api = api;
        this.localStore = localStore;
    }

    @Override
    public Single<List<FileEntry>> fetchMessages(final List<String> ids) {
        // zip waits for both sources, and an error from either fails the whole Single; the value
        // emitted is the remote list, after the merge has written to the store.
        return Single.zip(
                api.getEcuMessages(ids),
                localStore.messages().firstOrError(),
                this::mergeMessages
        );
    }

    @Override
    public void clear() {
        throw new UnsupportedOperationException("Operation is not available!!!");
    }

    @Override
    public Flowable<List<FileEntry>> messages() {
        throw new UnsupportedOperationException("Operation is not available!!!");
    }

    @Override
    public Flowable<List<FileEntry>> messagesFor(String vin) {
        // After the merge writes to the store, the merged list is dropped and the store's own
        // stream for this VIN is returned, so later store changes reach the subscriber too; the
        // whole chain is subscribed on the io scheduler.
        return Single.zip(
                api.getEcuMessages(vin),
                localStore.messagesFor(vin).firstOrError(),
                this::mergeMessages
        )
                .toFlowable()
                .flatMap(messages -> localStore.messagesFor(vin))
                .subscribeOn(Schedulers.io());

    }

    // Inserts local messages missing from the remote list, then saves the remote ones
    private List<FileEntry> mergeMessages(List<FileEntry> remote, List<FileEntry> local) {
        List<FileEntry> toAdd = new ArrayList<>();
        for (FileEntry fileEntry : local) {
            boolean exists = false;
            for (FileEntry entry : remote) {
                // Entries match on getPosition() alone, compared with ==. Example: local positions
                // 1, 2, 3 against remote 2, 3, 4 put only the entry at position 1 in toAdd.
                if (entry.getPosition() == fileEntry.getPosition()) {
                    exists = true;
                    break;
                }
            }

            if (!exists) {
                toAdd.add(fileEntry);
            }
        }

        // Local-only entries are inserted before the remote list is saved.
        if (!toAdd.isEmpty()) {
            localStore.insertMessages(toAdd);
        }
        if (remote != null) {
            localStore.saveMessages(remote);
        }
        // Returns the remote list as it came, not the union; callers that want the merged view
        // read the store.
        return remote;
    }
}
