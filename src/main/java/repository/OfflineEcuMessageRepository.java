package repository;

import bh.g_2;
import bh.w_2;

import java.util.List;

import app.ecu.model.FileEntry;
import store.EcuMessageLocalStore;

/**
 * Serves messages from the local store only, without any network access.
 */
final class OfflineEcuMessageRepository implements EcuMessageRepository {
    private final EcuMessageLocalStore localStore;

    OfflineEcuMessageRepository(EcuMessageLocalStore localStore) {
        this.localStore = localStore;
    }

    @Override
    public w_2<List<FileEntry>> fetchMessages(List<String> ids) {
        // The ids are ignored, so all cached messages are returned.
        return localStore.messages().K();
    }

    @Override
    public void clear() {
        localStore.clear();
    }

    @Override
    public g_2<List<FileEntry>> messages() {
        return localStore.messages();
    }

    @Override
    public g_2<List<FileEntry>> messagesFor(String vin) {
        return localStore.messagesFor(vin);
    }
}
