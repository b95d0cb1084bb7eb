// Stand-in for an AMap SDK internal type, named DiskCache by the project's copies in unnamed/; only what they use.
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Stand-in for the AMap SDK internal disk cache: one file {@code <key>.0} per entry in its
 * directory. An edit writes {@code <key>.0.tmp} and {@link DiskCacheEditor#commit()} renames it
 * into place; when the entries together pass the size limit, the oldest files are removed.
 */
public final class DiskCache {
    private final File directory;
    private final int version;
    private long maxSize = Long.MAX_VALUE;
    private boolean closed;

    private DiskCache(File directory, int version) {
        this.directory = directory;
        this.version = version;
    }

    public static DiskCache open(File directory, int version) throws IOException {
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        return new DiskCache(directory, version);
    }

    public File getDirectory() {
        return directory;
    }

    public synchronized void setMaxSize(long maxSize) {
        this.maxSize = maxSize;
    }

    public synchronized DiskCacheEditor edit(String key) throws IOException {
        checkOpen();
        return new DiskCacheEditor(key);
    }

    public synchronized boolean remove(String key) throws IOException {
        checkOpen();
        return entryFile(key).delete();
    }

    /** Brings the directory within the size limit, removing the oldest entries first. */
    public synchronized void flush() throws IOException {
        checkOpen();
        File[] files = directory.listFiles((dir, name) -> name.endsWith(".0"));
        if (files == null) {
            return;
        }
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        for (int i = 0; i < files.length && total > maxSize; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }

    public synchronized void close() throws IOException {
        closed = true;
    }

    /** Closes the cache and deletes its directory with every entry. */
    public synchronized void delete() throws IOException {
        close();
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        directory.delete();
    }

    File entryFile(String key) {
        return new File(directory, key + ".0");
    }

    private void checkOpen() throws IOException {
        if (closed) {
            throw new IOException("cache is closed");
        }
    }

    /** Writes one entry; nothing is visible until {@link #commit()}. */
    public final class DiskCacheEditor {
        private final String key;
        private final File temp;

        DiskCacheEditor(String key) {
            this.key = key;
            this.temp = new File(directory, key + ".0.tmp");
        }

        public OutputStream newOutputStream() throws IOException {
            return new FileOutputStream(temp);
        }

        public void commit() throws IOException {
            File target = entryFile(key);
            target.delete();
            if (!temp.renameTo(target)) {
                throw new IOException("cannot commit " + key);
            }
        }
    }
}
