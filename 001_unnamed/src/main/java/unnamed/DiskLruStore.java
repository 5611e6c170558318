package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A size-bounded store of files in one directory (VoicemailDiskCache's disk cache). Entry KEY
 * value i lives in the file "KEY.i"; a value is written to "KEY.i.tmp" and takes the clean name on
 * commit. Entries are kept in least-recently-used order (on open, by file date); when the total
 * size passes maxSize the oldest entries are deleted.
 */
public final class DiskLruStore {
    private final File directory;
    private final int valueCount;
    private final long maxSize;
    private long size;
    private boolean closed;
    private final LinkedHashMap<String, Entry> entries = new LinkedHashMap<String, Entry>(0, 0.75f, true);

    private DiskLruStore(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    /**
     * Opens the store in directory (created if missing), reading the entries already there.
     * appVersion is kept for the callers' form; the files carry no version.
     */
    public static DiskLruStore open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (maxSize <= 0 || valueCount <= 0) {
            throw new IllegalArgumentException("maxSize and valueCount must be > 0");
        }
        if (!directory.exists() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        DiskLruStore store = new DiskLruStore(directory, valueCount, maxSize);
        store.readEntries();
        store.trimToSize();
        return store;
    }

    private void readEntries() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File f : files) {
            String name = f.getName();
            if (name.endsWith(".tmp")) {
                f.delete();
                continue;
            }
            int dot = name.lastIndexOf('.');
            if (dot <= 0) {
                continue;
            }
            int index;
            try {
                index = Integer.parseInt(name.substring(dot + 1));
            } catch (NumberFormatException e) {
                continue;
            }
            if (index < 0 || index >= valueCount) {
                continue;
            }
            String key = name.substring(0, dot);
            Entry entry = entries.get(key);
            if (entry == null) {
                entry = new Entry(key);
                entries.put(key, entry);
            }
            entry.lengths[index] = f.length();
            size += f.length();
        }
    }

    public synchronized boolean isClosed() {
        return closed;
    }

    /** The entry's files, or null when it is missing or not complete. */
    public synchronized Snapshot get(String key) throws IOException {
        checkNotClosed();
        Entry entry = entries.get(key);
        if (entry == null) {
            return null;
        }
        for (int i = 0; i < valueCount; i++) {
            if (!entry.getCleanFile(i).exists()) {
                return null;
            }
        }
        return new Snapshot(entry);
    }

    /** An editor for key, or null while another edit of it runs. */
    public synchronized Editor edit(String key) throws IOException {
        checkNotClosed();
        Entry entry = entries.get(key);
        if (entry == null) {
            entry = new Entry(key);
            entries.put(key, entry);
        } else if (entry.currentEditor != null) {
            return null;
        }
        Editor editor = new Editor(entry);
        entry.currentEditor = editor;
        return editor;
    }

    public synchronized boolean remove(String key) throws IOException {
        checkNotClosed();
        Entry entry = entries.get(key);
        if (entry == null || entry.currentEditor != null) {
            return false;
        }
        for (int i = 0; i < valueCount; i++) {
            File file = entry.getCleanFile(i);
            if (file.exists() && !file.delete()) {
                throw new IOException("failed to delete " + file);
            }
            size -= entry.lengths[i];
            entry.lengths[i] = 0;
        }
        entries.remove(key);
        return true;
    }

    /** The files are written through at commit; nothing is buffered. */
    public synchronized void flush() throws IOException {
        checkNotClosed();
        trimToSize();
    }

    public synchronized void close() throws IOException {
        if (closed) {
            return;
        }
        for (Entry entry : new ArrayList<Entry>(entries.values())) {
            if (entry.currentEditor != null) {
                entry.currentEditor.abort();
            }
        }
        trimToSize();
        closed = true;
    }

    /** Closes the store and deletes its files. */
    public void delete() throws IOException {
        close();
        File[] files = directory.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile()) {
                    f.delete();
                }
            }
        }
        synchronized (this) {
            entries.clear();
            size = 0;
        }
    }

    public synchronized long size() {
        return size;
    }

    private void trimToSize() {
        Iterator<Map.Entry<String, Entry>> it = entries.entrySet().iterator();
        List<String> victims = new ArrayList<String>();
        long projected = size;
        while (projected > maxSize && it.hasNext()) {
            Entry entry = it.next().getValue();
            if (entry.currentEditor != null) {
                continue;
            }
            victims.add(entry.key);
            for (long l : entry.lengths) {
                projected -= l;
            }
        }
        for (String key : victims) {
            Entry entry = entries.remove(key);
            for (int i = 0; i < valueCount; i++) {
                entry.getCleanFile(i).delete();
                size -= entry.lengths[i];
            }
        }
    }

    private void checkNotClosed() {
        if (closed) {
            throw new IllegalStateException("store is closed");
        }
    }

    private synchronized void completeEdit(Editor editor, boolean success) {
        Entry entry = editor.entry;
        if (entry.currentEditor != editor) {
            return;
        }
        for (int i = 0; i < valueCount; i++) {
            File dirty = entry.getDirtyFile(i);
            if (success && dirty.exists()) {
                File clean = entry.getCleanFile(i);
                clean.delete();
                dirty.renameTo(clean);
                long newLength = clean.length();
                size = size - entry.lengths[i] + newLength;
                entry.lengths[i] = newLength;
            } else {
                dirty.delete();
            }
        }
        entry.currentEditor = null;
        boolean complete = true;
        for (int i = 0; i < valueCount; i++) {
            complete &= entry.getCleanFile(i).exists();
        }
        if (!complete) {
            entries.remove(entry.key);
        }
        trimToSize();
    }

    /** One entry's files. */
    public final class Entry {
        final String key;
        final long[] lengths = new long[valueCount];
        Editor currentEditor;

        Entry(String key) {
            this.key = key;
        }

        public File getCleanFile(int index) {
            return new File(directory, key + "." + index);
        }

        public File getDirtyFile(int index) {
            return new File(directory, key + "." + index + ".tmp");
        }
    }

    /** A read of one entry: its files. */
    public final class Snapshot {
        private final Entry entry;

        Snapshot(Entry entry) {
            this.entry = entry;
        }

        public File getFile(int index) {
            return entry.getCleanFile(index);
        }

        public void close() {
        }
    }

    /** A write of one entry: values go to temporary files that commit puts in place. */
    public final class Editor {
        final Entry entry;
        private boolean done;

        Editor(Entry entry) {
            this.entry = entry;
        }

        public Entry getEntry() {
            return entry;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            if (index < 0 || index >= valueCount) {
                throw new IllegalArgumentException("index " + index);
            }
            return new FileOutputStream(entry.getDirtyFile(index));
        }

        public void commit() throws IOException {
            if (done) {
                throw new IllegalStateException("edit already ended");
            }
            done = true;
            completeEdit(this, true);
        }

        public void abort() {
            if (done) {
                return;
            }
            done = true;
            completeEdit(this, false);
        }
    }
}
