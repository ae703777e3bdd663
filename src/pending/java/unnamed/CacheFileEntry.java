/*
 * Describes a cache file by key, two numbers parsed from its name, byte length and last-touch
 * time. fromFile first moves a file that matches the encoded or legacy name form to the id-based
 * name from buildFile, registering its key in the VoiceTask index. It then parses the new name and
 * maps the id to a key through index.keysById, returning null when any check fails. Entries order
 * by key, then timestamp.
 */
package unnamed;

import android.util.SparseArray;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CacheFileEntry implements Comparable {

    /**
     * The encoded and legacy patterns must both supply groups 2 and 3, which the rename step reads
     * from whichever one matched.
     */
    public static final Pattern LEGACY_PATTERN = Pattern.compile("", 0x20);

    public static final Pattern ENCODED_PATTERN = Pattern.compile("", 0x20);

    public static final Pattern FILE_PATTERN = Pattern.compile("", 0x20);

    public final String key;
    public final boolean hasFile;
    public final File file;
    public final long length;
    public final long timestamp;
    public final long lastModified;

    public CacheFileEntry(String key, long timestamp, long length, long lastModified, File file) {
        this.key = key;
        this.timestamp = timestamp;
        this.length = length;
        this.hasFile = file != null;
        this.file = file;
        this.lastModified = lastModified;
    }

    /**
     * The file name is the id, a dot, the position and a dot, followed by whatever
     * StringBuilderUtils.appendTail adds for the timestamp, inside cachedContentDir.
     */
    public static File buildFile(File cachedContentDir, int id, long position, long lastAccessTimestamp) {
        final StringBuilder sb = new StringBuilder();
        sb.append(id).append(".").append(position).append(".");
        return new File(cachedContentDir, StringBuilderUtils.appendTail(sb, lastAccessTimestamp, ""));
    }

    public final int compareEntries(CacheFileEntry o) {
        // Orders by key, then by the sign of the timestamp difference: equal keys with timestamps
        // 10 and 4 give 6, so the result is 1.
        int diff = this.key.equals(o.key) ? 0 : this.key.compareTo(o.key);
        if (diff == 0) {
            long cmp = this.timestamp - o.timestamp;
            diff += cmp == 0 ? 0 : ((cmp < 0) ? -1 : 1);
        }
        return diff;
    }

    public static CacheFileEntry fromFile(File file, long length, long lastTouchTimestamp, VoiceTask index) {
        Matcher matcher;
        File file2;
        String cacheFileName = file.getName();
        // A name that fails this check goes through the rename path, and parsing continues with
        // the renamed file's name.
        if (!cacheFileName.endsWith("")) {
            File oldFile = file;
            final String oldCacheName = oldFile.getName();
            String key;
            if ((matcher = ENCODED_PATTERN.matcher(oldCacheName)).matches()) {
                key = matcher.group(1);
                // Percent-decode the escaped key
                int keyLength = key.length();
                int start = 0;
                int escapeCount = 0;
                for (int j = 0; j < keyLength; j++) {
                    if (key.charAt(j) == '%') {
                        escapeCount++;
                    }
                }
                if (escapeCount != 0) {
                    // Each escape is a percent sign plus two hex digits that shrink to one char,
                    // so a 5-char key with one escape should decode to 3 chars.
                    int expectedLength = keyLength - escapeCount * 2;
                    StringBuilder builder = new StringBuilder(expectedLength);
                    Matcher escapeMatcher = TextUtil.PERCENT_ESCAPE_PATTERN.matcher(key);
                    // Stops after the counted escapes or when no escape matches remain, copying
                    // the plain text before each one.
                    for (; escapeCount > 0 && escapeMatcher.find(); escapeCount--) {
                        char decoded = (char) Integer.parseInt(escapeMatcher.group(1), 16);
                        builder.append(key, start, escapeMatcher.start());
                        builder.append(decoded);
                        start = escapeMatcher.end();
                    }
                    if (start < keyLength) {
                        builder.append(key, start, keyLength);
                    }
                    // A length mismatch, such as a stray percent sign, nulls the key so the file
                    // is rejected.
                    key = builder.length() == expectedLength ? builder.toString() : null;
                }
            } else if ((matcher = LEGACY_PATTERN.matcher(oldCacheName)).matches()) {
                key = matcher.group(1);
            } else {
                key = null;
            }
            if (key != null) {
                File parentFile = oldFile.getParentFile();
                parentFile.getClass();
                // Registers the key to get its id, then renames the file to the id-based name; a
                // failed rename yields null.
                file2 = buildFile(parentFile, index.getOrAddEntry(key).id, Long.parseLong(matcher.group(2)), Long.parseLong(matcher.group(3)));
                if (!oldFile.renameTo(file2)) {
                    file2 = null;
                }
            } else {
                file2 = null;
            }
            if (file2 == null) {
                return null;
            }
            cacheFileName = file2.getName();
        } else {
            file2 = file;
        }
        Matcher newCacheFileMatcher = FILE_PATTERN.matcher(cacheFileName);
        if (!newCacheFileMatcher.matches()) {
            return null;
        }
        int cacheId = Integer.parseInt(newCacheFileMatcher.group(1));
        // An id with no key in the index rejects the file.
        String key2 = (String) ((SparseArray<?>) index.keysById).get(cacheId);
        if (key2 == null) {
            return null;
        }
        // A length of -1 means unknown and is read from disk; an empty file is rejected.
        if (length == -1) {
            length = file2.length();
        }
        if (length == 0) {
            return null;
        }
        long timestamp = Long.parseLong(newCacheFileMatcher.group(2));
        // Unset timestamp: take it from the file name
        if (lastTouchTimestamp == -9223372036854775807L) {
            lastTouchTimestamp = Long.parseLong(newCacheFileMatcher.group(3));
        }
        return new CacheFileEntry(key2, timestamp, length, lastTouchTimestamp, file2);
    }

    @Override
    public final int compareTo(Object other) {
        return this.compareEntries((CacheFileEntry) other);
    }

    @Override
    public final String toString() {
        return StringBuilderUtils.appendTail(new StringBuilder("[").append(this.timestamp).append(", "), this.length, "]");
    }
}
