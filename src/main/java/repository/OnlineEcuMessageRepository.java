package repository;

import bh.g_2;
import bh.w_2;

import com.solraria.kaas.core.repository.net.RestApi;

import java.util.ArrayList;
import java.util.List;

import app.ecu.model.FileEntry;
import store.EcuMessageLocalStore;

/**
 * Fetches messages from the API, reconciles them with the local store, and then reads from the
 * store.
 */
public final class OnlineEcuMessageRepository implements EcuMessageRepository {
    private final RestApi api;
    private final EcuMessageLocalStore localStore;

    public OnlineEcuMessageRepository(RestApi api, EcuMessageLocalStore localStore) {
        this.api = api;
        this.localStore = localStore;
    }

    @Override
    public w_2<List<FileEntry>> fetchMessages(final List<String> ids) {
        // This emits the remote list once and does not switch to the store stream as messagesFor
        // does.
        return w_2.Z(
                api.getEcuMessages(ids),
                localStore.messages().K(),
                this::mergeMessages
        );
    }

    @Override
    public void clear() {
        throw new UnsupportedOperationException("Operation is not available!!!");
    }

    @Override
    public g_2<List<FileEntry>> messages() {
        throw new UnsupportedOperationException("Operation is not available!!!");
    }

    @Override
    public g_2<List<FileEntry>> messagesFor(String vin) {
        // Merges once, then follows the local per-vin stream so that later store changes reach the
        // subscriber.
        return w_2.Z(
                api.getEcuMessages(vin),
                localStore.messagesFor(vin).K(),
                this::mergeMessages
        )
                .V()
                .L(messages -> localStore.messagesFor(vin))
                .q(ne.a_2.e());

    }

    // Inserts local messages missing from the remote list, then saves the remote ones
    private List<FileEntry> mergeMessages(List<FileEntry> remote, List<FileEntry> local) {
        List<FileEntry> toAdd = new ArrayList<>();
        for (FileEntry fileEntry : local) {
            boolean exists = false;
            for (FileEntry entry : remote) {
                if (entry.getPosition() == fileEntry.getPosition()) {
                    exists = true;
                    break;
                }
            }

            if (!exists) {
                toAdd.add(fileEntry);
            }
        }

        // Skips the insert when there is nothing to add, so the store is not called with an empty
        // list.
        if (!toAdd.isEmpty()) {
            localStore.insertMessages(toAdd);
        }
        // The null check guards only the save; the loop above already iterates over remote without
        // any check.
        if (remote != null) {
            localStore.saveMessages(remote);
        }
        return remote;
    }
}
