package repository;

import bh.g_2;
import bh.w_2;

import java.util.List;

import app.ecu.model.FileEntry;

/**
 * Message access keyed by vin or by id, served from the network or from the local store.
 */
public interface EcuMessageRepository {
    void clear();

    g_2<List<FileEntry>> messages();

    g_2<List<FileEntry>> messagesFor(String vin);

    w_2<List<FileEntry>> fetchMessages(List<String> messageIds);
}
