/*
 * Data access contract for ecu_message rows as FileEntry objects: reactive reads, plus varargs
 * insert, delete and full clear.
 */
package app.ecu.dao;

import app.ecu.model.FileEntry;

import io.reactivex.Flowable;

import java.util.List;

public interface VirtualKeyDao2 {

    Flowable<List<FileEntry>> getAll();

    Flowable<List<FileEntry>> getBySharedDeviceId(String deviceId);

    void insert(FileEntry... fileEntry);

    void delete(FileEntry... fileEntry);

    void deleteAll();
}
