/*
 * Pairs a file name with its raw bytes, as moved by the transport's sendFile and receiveFile.
 */
package app.segment;

import java.util.Arrays;

public class SegFile {
    private final byte[] content;
    private final String name;

    public SegFile(String name, byte[] content) {
        this.content = content;
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SegFile segFile = (SegFile) o;

        // Equality and the hash use only the content bytes, so two files with different names but
        // identical bytes count as equal.
        return Arrays.equals(content, segFile.content);
    }

    public byte[] getContent() {
        return content;
    }

    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(content);
    }

    @Override
    public String toString() {
        return "SegFile{"
                + "content length=" + content.length
                + '}';
    }
}
