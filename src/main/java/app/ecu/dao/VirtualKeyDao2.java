package app.ecu.dao;

import app.ecu.model.FileEntry;

import bh.g_2;

import java.util.List;

/**
 * Deletes and inserts match rows by FileEntry position, which is the id column.
 */
public interface VirtualKeyDao2 {

    g_2<List<FileEntry>> getAll();

    g_2<List<FileEntry>> getBySharedDeviceId(String deviceId);

    void insert(FileEntry... fileEntry);

    void delete(FileEntry... fileEntry);

    void deleteAll();
}
