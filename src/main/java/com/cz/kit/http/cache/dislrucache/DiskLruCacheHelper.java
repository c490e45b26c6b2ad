/*
 * Strings are stored as UTF-8 bytes and serializable objects through Java serialization, and both
 * end in put(String, byte[]). The getters run the same path backward, starting from getAsBytes.
 * Every key passes through hash before it reaches DiskLruCache, and each entry holds exactly one
 * file.
 */
package com.cz.kit.http.cache.dislrucache;

import com.bumptech.glide.disklrucache.DiskLruCache;
import com.dorrolia.social.util.Md5Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.Charset;

/**
 * Disk LRU cache of strings, bytes and serializable objects under hashed keys. Failures are
 * logged and read back as null.
 */
public class DiskLruCacheHelper {

    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes; past this, DiskLruCache evicts the least recently used
     * entries.
     */
    private static final long MAX_SIZE = 10 * 1024 * 1024;
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final DiskLruCache cache;

    /**
     * valueCount 1 matches the single getFile(0) used throughout. An open failure is thrown to the
     * caller rather than logged. Reopening with a different appVersion makes DiskLruCache discard
     * entries written under the old one.
     */
    public DiskLruCacheHelper(int appVersion, File directory) throws IOException {
        cache = DiskLruCache.open(directory, appVersion, 1, MAX_SIZE);
    }

    public void put(String key, String value) {
        // A null string is skipped, leaving any earlier value under that key in place.
        if (value != null) {
            put(key, value.getBytes(UTF_8));
        }
    }

    public void put(String key, Serializable value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // try-with-resources closes the stream before toByteArray runs, which flushes its buffered
        // data into bytes.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
            // A serialization failure, such as a field that isn't serializable, stores nothing.
            return;
        }
        put(key, bytes.toByteArray());
    }

    public void put(String key, byte[] value) {
        DiskLruCache.Editor editor = null;
        try {
            // edit returns null while another edit of the same entry is open; that write is then
            // skipped.
            editor = cache.edit(hash(key));
            if (editor == null) {
                return;
            }
            try (FileOutputStream out = new FileOutputStream(editor.getFile(0))) {
                out.write(value);
            }
            // commit publishes the written file, then flush writes the journal to disk.
            editor.commit();
            cache.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (editor != null) {
                // Discards a half-written file after an exception; after a successful commit it
                // does nothing.
                editor.abortUnlessCommitted();
            }
        }
    }

    public String getAsString(String key) {
        byte[] bytes = getAsBytes(key);
        // Decodes as UTF-8 to mirror put(String, String).
        return bytes == null ? null : new String(bytes, UTF_8);
    }

    public byte[] getAsBytes(String key) {
        try {
            // An absent entry comes back null and yields a null result. A present entry is read
            // whole into memory.
            DiskLruCache.Value value = cache.get(hash(key));
            if (value == null) {
                return null;
            }
            try (InputStream in = new FileInputStream(value.getFile(0))) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                // Copies in 8 KiB chunks until read returns -1. A 20,000-byte entry takes three
                // data reads: 8192, 8192 and 3616.
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                return out.toByteArray();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T getAsSerializable(String key) {
        byte[] bytes = getAsBytes(key);
        if (bytes == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            // The cast is unchecked: a stored object of another type fails with ClassCastException
            // where the caller assigns the result, not here.
            return (T) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String hash(String key) {
        // The entry name is Md5Util's digest of the key, lowercased. An empty digest is replaced
        // by a fixed name so the entry name is never empty.
        String hash = Md5Util.md5(key);
        return hash.isEmpty() ? "empty" : hash.toLowerCase();
    }
}
