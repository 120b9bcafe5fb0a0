/*
 * Mutable holder for a file's name, path, size and position. Every field starts at its Java
 * default (null or 0) until its setter is called, and no setter checks or limits its value, so
 * negative sizes and positions are kept as given.
 */
package app.ecu.model;

/**
 * A file entry with name, path, size and position.
 */

public final class FileEntry {
    private long size;
    private String name;
    private String path;
    private long position;

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }
}
