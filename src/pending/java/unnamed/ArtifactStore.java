/*
 * Keeps 16-bit mono WAV artifacts in one directory as files named from each artifact id, and holds
 * the directory's total size under fixed byte limits. Metadata is written to a temp file as
 * properties, synced, and then atomically renamed over the .meta file. A write that would take the
 * tree past 64 MiB first calls evictForSpace. evictForSpace deletes expired unclaimed artifacts,
 * then evicts unclaimed or damaged ones, and appends a line for each eviction to
 * .eviction-records. withFileLock gives exclusion across threads and processes by nesting a
 * per-directory ReentrantLock shared by every store in the JVM, the instance monitor, and an OS
 * lock on .artifact-store.lock.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.Charset;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.jvm.functions.Function1;

public final class ArtifactStore {
    /**
     * Maps an absolute directory path to the one ReentrantLock that every ArtifactStore opened on
     * that directory in this JVM shares.
     */
    public static final ConcurrentHashMap locksByPath = new ConcurrentHashMap();
    public final ArtifactStoreConfig config;
    /**
     * Supplies the current Instant for timestamps, expiry checks and journal lines.
     */
    public final ValueSupplier clock;
    /**
     * Used only by evictForSpace to remove files; the other deletions call File.delete directly.
     */
    public final Function1 deleter;
    /**
     * Guards diagnostics, and is also held for the whole body of every withFileLock block.
     */
    public final Object monitor;
    public final ReentrantLock fileLock;
    public final File lockFile;
    public final File evictionRecordFile;
    public final LinkedHashMap entries;
    /**
     * Holds the most recent failure labels, trimmed to 32 by recordDiagnostic.
     */
    public final TaskQueue diagnostics;

    public ArtifactStore(ArtifactStoreConfig config) {
        try {
            this.config = config;
            this.clock = DefaultClock.INSTANCE;
            this.deleter = DefaultFileDeleter.INSTANCE;
            this.monitor = new Object();
            File directory = config.directory;
            String absolutePath = directory.getAbsolutePath();
            // Keyed by absolute path, so stores opened as "data" and as its absolute form get the
            // same lock, and the lock made for the first store is reused by later ones.
            Object computeIfAbsent = ApiCompat.computeIfAbsentValue(locksByPath, absolutePath, new LockCacheLoader(0, new StoreFunctions(10)));
            this.fileLock = (ReentrantLock) computeIfAbsent;
            this.lockFile = FileUtils.resolve(directory, ".artifact-store.lock");
            this.evictionRecordFile = FileUtils.resolve(directory, ".eviction-records");
            this.entries = new LinkedHashMap();
            this.diagnostics = new TaskQueue();
            // Configuration is checked only after all fields are set; a sizeLimit that
            // DelayMath.compare ranks below 0 fails with INVALID_CONFIGURATION.
            if (DelayMath.compare(config.sizeLimit, 0L) < 0) {
                throw new ArtifactStoreException(new ErrorInfo(ErrorCode.INVALID_CONFIGURATION, "Invalid ArtifactStoreConfig", false, null, null, 28));
            }
            // An existing directory is used as it is; a missing one that mkdirs cannot create
            // fails with INTERNAL_ERROR.
            if (!directory.exists() && !directory.mkdirs()) {
                throw new ArtifactStoreException(new ErrorInfo(ErrorCode.INTERNAL_ERROR, "Unable to create artifact directory", false, null, null, 28));
            }
            // The two recovery variants run in this order, each in its own withFileLock, so other
            // stores on the directory cannot interleave with either one.
            withFileLock(new CacheRecoveryTask(this, 1));
            withFileLock(new CacheRecoveryTask(this, 2));
        } catch (Throwable th) {
            // The constructor declares no checked exceptions, so sneakyThrow rethrows I/O failures
            // unwrapped.
            throw sneakyThrow(th);
        }
    }

    /**
     * Each path helper resolves inside config.directory, and getClass() makes a null id fail with
     * NullPointerException first; for id "abc" the helpers give abc.wav.part, abc.wav, abc.meta,
     * abc.journal and the hidden .abc.active.
     */
    public final File partFile(String artifactId) {
        artifactId.getClass();
        return FileUtils.resolve(this.config.directory, artifactId.concat(".wav.part"));
    }

    public final File wavFile(String artifactId) {
        artifactId.getClass();
        return FileUtils.resolve(this.config.directory, artifactId.concat(".wav"));
    }

    public final File metaFile(String artifactId) {
        artifactId.getClass();
        return FileUtils.resolve(this.config.directory, artifactId.concat(".meta"));
    }

    public final File journalFile(String artifactId) {
        artifactId.getClass();
        return FileUtils.resolve(this.config.directory, artifactId.concat(".journal"));
    }

    public final File activeFile(String artifactId) {
        artifactId.getClass();
        return FileUtils.resolve(this.config.directory, "." + artifactId + ".active");
    }

    public final void markDamaged(String artifactId, String sessionId, String message) {
        // The .meta file is left out of this list because it is overwritten below with the DAMAGED
        // record.
        for (File file : (List<File>) ListUtils.listOf(new File[]{partFile(artifactId), wavFile(artifactId), journalFile(artifactId), activeFile(artifactId)})) {
            if (file.exists()) {
                file.delete();
            }
        }
        Instant instant = (Instant) this.clock.invoke();
        try {
            // The record has createdAt equal to expiresAt (both now), zero samples, and a checksum
            // field of "damaged:" plus the message.
            writeMetadata(new ArtifactMetadata(artifactId, sessionId, instant, instant, 0L, "damaged:" + message, ArtifactState.DAMAGED, null));
        } catch (Throwable th) {
            // A failed metadata write is only recorded, so the caller still returns normally after
            // the data files are removed.
            recordDiagnostic("damagedMetadata", th);
        }
    }

    public final void discardArtifact(String artifactId) {
        // Callback2 runs with this id inside withFileLock, so it is serialized with recovery and
        // with every other locked block on this directory.
        Long l = (Long) withFileLock(new Callback2(this, artifactId));
    }

    public final void recordDiagnostic(String operation, Throwable throwable) {
        synchronized (this.monitor) {
            // Labels join the operation and the exception's simple name, for example
            // "directoryFsync:IOException".
            this.diagnostics.addLast(operation + ":" + throwable.getClass().getSimpleName());
            while (true) {
                TaskQueue taskQueue = this.diagnostics;
                int i = taskQueue.size;
                // Oldest labels are dropped until at most 32 remain; because each call adds one
                // label, this removes at most one once the queue is full.
                if (i <= 32) {
                    break;
                }
                taskQueue.removeFirst();
            }
        }
    }

    public final void writeMetadata(ArtifactMetadata metadata) {
        try {
            // The temp file is hidden (".abc.meta.tmp" for id "abc") and sits in the same
            // directory, so publishFile's rename stays within one filesystem.
            File file = new File(this.config.directory, StringUtils3.concat(".", metadata.artifactId, ".meta.tmp"));
            Properties properties = new Properties();
            properties.setProperty("artifactId", metadata.artifactId);
            properties.setProperty("sessionId", metadata.sessionId);
            properties.setProperty("createdAt", String.valueOf(metadata.createdAt.toEpochMilli()));
            properties.setProperty("expiresAt", String.valueOf(metadata.expiresAt.toEpochMilli()));
            properties.setProperty("sampleCount", String.valueOf(metadata.sampleCount));
            properties.setProperty("checksum", metadata.checksum);
            properties.setProperty("state", metadata.state.name());
            String str = metadata.claimDestination;
            // claimDestination is written only when present, and readMetadata returns null for it
            // when the key is missing.
            if (str != null) {
                properties.setProperty("claimDestination", str);
            }
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            byte[] asByteArray;
            try {
                // The properties are serialized in memory first so their exact byte count is known
                // before the space check.
                properties.store(stream, (String) null);
                asByteArray = stream.toByteArray();
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    CloseUtils.closeFinally(stream, th);
                }
            }
            stream.close();
            long size = asByteArray.length;
            // 67108864 bytes is 64 MiB. DELETE_PENDING writes skip eviction because deleteExpired,
            // which evictForSpace itself calls, writes those records; checking them would start
            // eviction again from inside eviction.
            if (totalSize() + size > 67108864L && metadata.state != ArtifactState.DELETE_PENDING) {
                evictForSpace(size);
            }
            FileOutputStream savedStream = new FileOutputStream(file);
            try {
                savedStream.write(asByteArray);
                // The bytes are synced before the rename, so they are on disk before the .meta
                // name points at them.
                savedStream.getFD().sync();
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    CloseUtils.closeFinally(savedStream, th);
                }
            }
            savedStream.close();
            publishFile(file, metaFile(metadata.artifactId));
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Locks are taken in this order: the shared ReentrantLock, then monitor, then the OS file
     * lock, and they are released in reverse. FileChannel.lock throws OverlappingFileLockException
     * when the JVM already holds the lock, so a block must not call withFileLock again. The shared
     * ReentrantLock keeps threads from different stores off the file lock at the same time.
     */
    public final Object withFileLock(ValueSupplier block) {
        try {
            Lock lock = this.fileLock;
            lock.lock();
            try {
                synchronized (this.monitor) {
                    // CREATE makes the lock file on first use; each call opens its own channel and
                    // closes it before returning.
                    FileChannel fileChannel = FileChannel.open(this.lockFile.toPath(), StandardOpenOption.CREATE, StandardOpenOption.WRITE);
                    Object invoke;
                    try {
                        // Blocks until any other process holding the lock on this file releases
                        // it.
                        FileLock fileLock2 = fileChannel.lock();
                        try {
                            invoke = block.invoke();
                        } catch (Throwable th) {
                            try {
                                throw th;
                            } finally {
                                // If the block throws, the OS lock and then the channel are closed
                                // before the exception propagates.
                                SessionCloser.closeWith(fileLock2, th);
                            }
                        }
                        SessionCloser.closeWith(fileLock2, null);
                    } catch (Throwable th2) {
                        try {
                            throw th2;
                        } finally {
                            CloseUtils.closeFinally(fileChannel, th2);
                        }
                    }
                    fileChannel.close();
                    return invoke;
                }
            } finally {
                lock.unlock();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public final void publishFile(File source, File destination) {
        try {
            try {
                // REPLACE_EXISTING lets a newer record overwrite the old .meta in one atomic step.
                Files.move(source.toPath(), destination.toPath(), StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING);
                try {
                    // Forcing the directory makes the rename itself durable, not just the file
                    // contents.
                    FileChannel channel = FileChannel.open(this.config.directory.toPath(), StandardOpenOption.READ);
                    try {
                        channel.force(true);
                    } catch (Throwable th2) {
                        try {
                            throw th2;
                        } finally {
                            CloseUtils.closeFinally(channel, th2);
                        }
                    }
                    channel.close();
                } catch (Throwable th3) {
                    // The move has already happened, so a failed directory sync is only recorded.
                    recordDiagnostic("directoryFsync", th3);
                }
            } catch (AtomicMoveNotSupportedException e) {
                // There is no non-atomic fallback; publication fails instead.
                throw new IOException("Atomic artifact publication is unavailable", e);
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public final void deleteExpired() {
        Instant instant = (Instant) this.clock.invoke();
        File[] listFiles = this.config.directory.listFiles(new ArtifactFileFilter(5));
        // listFiles returns null when the directory is gone or unreadable; that case is treated as
        // empty.
        if (listFiles == null) {
            listFiles = new File[0];
        }
        ArrayList arrayList = new ArrayList();
        for (File readMetadata : listFiles) {
            ArtifactMetadata readMetadata2 = readMetadata(readMetadata);
            if (readMetadata2 != null) {
                arrayList.add(readMetadata2);
            }
        }
        ArrayList arrayList2 = new ArrayList();
        for (Object next : arrayList) {
            // Only UNCLAIMED records count, and an expiry equal to now already counts as expired.
            if (((ArtifactMetadata) next).state == ArtifactState.UNCLAIMED && ((ArtifactMetadata) next).expiresAt.compareTo(instant) <= 0) {
                arrayList2.add(next);
            }
        }
        for (ArtifactMetadata artifactMetadata : (List<ArtifactMetadata>) arrayList2) {
            // The DELETE_PENDING record is written before the files are removed, so the metadata
            // stops saying UNCLAIMED before any data file is gone.
            writeMetadata(ArtifactMetadata.copyWithState(artifactMetadata, ArtifactState.DELETE_PENDING, 191));
            deleteArtifactFiles(artifactMetadata.artifactId);
        }
    }

    public final boolean deleteArtifactFiles(String artifactId) {
        // The .active marker is not in this list, so it survives.
        Iterable listOf = (Iterable) ListUtils.listOf(new File[]{partFile(artifactId), wavFile(artifactId), journalFile(artifactId)});
        for (File file : (Iterable<File>) listOf) {
            if (file.exists()) {
                file.delete();
            }
        }
        if (!(listOf instanceof Collection) || !((Collection) listOf).isEmpty()) {
            // If any data file survives, the method returns false and keeps .meta, so the artifact
            // stays recorded.
            for (File file : (Iterable<File>) listOf) {
                if (file.exists()) {
                    return false;
                }
            }
        }
        File metaFile = metaFile(artifactId);
        if (metaFile.exists()) {
            metaFile.delete();
        }
        // Returns true only when all three data files and .meta are gone.
        return !metaFile.exists();
    }

    /**
     * Sums the lengths of every entry that IsFileFunction accepts during a TOP_DOWN walk from the
     * directory, so the lock file, .eviction-records and temp files are counted too; an empty
     * directory gives 0.
     */
    public final long totalSize() {
        File directory = this.config.directory;
        WalkDirection direction = WalkDirection.TOP_DOWN;
        DualSourceSequence walkTopDown = new DualSourceSequence(directory, direction);
        IsFileFunction isFile = IsFileFunction.IS_FILE;
        FilteredSequence filtered = new FilteredSequence(walkTopDown, true, isFile);
        FilteredSequenceIterator it = new FilteredSequenceIterator(filtered);
        long j = 0L;
        while (it.hasNext()) {
            j += ((File) it.next()).length();
        }
        return j;
    }

    /**
     * Eviction starts above 48 MiB (50331648) and continues until the used bytes plus incomingSize
     * are at or below 32 MiB (33554432). currentSize is tracked by arithmetic rather than
     * re-measured after each step.
     */
    public final void evictForSpace(long incomingSize) {
        try {
            deleteExpired();
            long currentSize = totalSize();
            if (currentSize + incomingSize > 50331648L) {
                Instant instant = (Instant) this.clock.invoke();
                File[] listFiles = this.config.directory.listFiles(new ArtifactFileFilter(6));
                if (listFiles == null) {
                    listFiles = new File[0];
                }
                ArrayList arrayList = new ArrayList();
                for (File readMetadata : listFiles) {
                    ArtifactMetadata readMetadata2 = readMetadata(readMetadata);
                    // Only UNCLAIMED and DAMAGED records can be evicted; other states are never
                    // touched here.
                    if (readMetadata2 != null && (readMetadata2.state == ArtifactState.UNCLAIMED || readMetadata2.state == ArtifactState.DAMAGED)) {
                        arrayList.add(readMetadata2);
                    }
                }
                // Candidates are visited in the order given by the two chained ArtifactComparators
                // built with the current instant.
                for (ArtifactMetadata artifactMetadata : (List<ArtifactMetadata>) CollectionUtils.sortedWith(arrayList, new ArtifactComparator(new ArtifactComparator(instant, 3), 4))) {
                    // For example, with 49 MiB used and 0.5 MiB incoming, eviction starts. Freeing
                    // 10 MiB leaves 39.5 MiB, which is still above 32 MiB. Freeing a further 8 MiB
                    // leaves 31.5 MiB plus the journal lines, and the loop stops.
                    if (currentSize + incomingSize <= 33554432L) {
                        break;
                    }
                    long totalSize = totalSize();
                    // DAMAGED takes priority; otherwise an expiry at or before now gives EXPIRED,
                    // and any other case gives FIFO_UNCLAIMED.
                    String cause = artifactMetadata.state == ArtifactState.DAMAGED ? "DAMAGED" : artifactMetadata.expiresAt.compareTo(instant) <= 0 ? "EXPIRED" : "FIFO_UNCLAIMED";
                    String artifactId = artifactMetadata.artifactId;
                    List listOf = ListUtils.listOf(new File[]{wavFile(artifactId), metaFile(artifactId), journalFile(artifactId), partFile(artifactId)});
                    // Fails before deleting anything if appending a journal line of this size
                    // would take the tree past 64 MiB.
                    if (buildJournalEntry(totalSize, artifactId, cause).length + totalSize > 67108864L) {
                        throw new ArtifactStoreException(new ErrorInfo(ErrorCode.STORAGE_QUOTA_EXCEEDED, "Artifact quota exhausted", false, null, null, 28));
                    }
                    for (File next2 : (List<File>) listOf) {
                        if (next2.exists()) {
                            // Unlike deleteArtifactFiles, this also removes .meta together with
                            // the data files.
                            this.deleter.invoke(next2);
                        }
                    }
                    if (!(listOf instanceof Collection) || !((Collection) listOf).isEmpty()) {
                        for (File next3 : (List<File>) listOf) {
                            if (next3.exists()) {
                                // Any file that survives aborts the whole eviction with
                                // STORAGE_QUOTA_EXCEEDED.
                                throw new ArtifactStoreException(new ErrorInfo(ErrorCode.STORAGE_QUOTA_EXCEEDED, "Artifact eviction incomplete", false, null, null, 28));
                            }
                        }
                    }
                    long totalSize2 = totalSize - totalSize();
                    // The freed amount is the size before deletion minus the size after; a
                    // negative difference counts as 0.
                    long j = totalSize2 >= 0L ? totalSize2 : 0L;
                    currentSize -= j;
                    if (j > 0L) {
                        // The line is rebuilt with the bytes actually freed and is written only
                        // when something was freed.
                        byte[] buildJournalEntry = buildJournalEntry(j, artifactId, cause);
                        FileOutputStream journalStream = new FileOutputStream(this.evictionRecordFile, true);
                        try {
                            journalStream.write(buildJournalEntry);
                            journalStream.getFD().sync();
                        } catch (Throwable th) {
                            try {
                                throw th;
                            } finally {
                                CloseUtils.closeFinally(journalStream, th);
                            }
                        }
                        journalStream.close();
                        // The appended journal line counts against the total it was subtracted
                        // from.
                        currentSize += (long) buildJournalEntry.length;
                    }
                }
                long j2 = currentSize + incomingSize;
                // If the candidates ran out with the total still above 32 MiB, the incoming write
                // is refused.
                if (j2 > 33554432L || j2 > 67108864L) {
                    throw new ArtifactStoreException(new ErrorInfo(ErrorCode.STORAGE_QUOTA_EXCEEDED, "Artifact quota exhausted", false, null, null, 28));
                }
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Only builds the line, without writing it. The sequence number is one more than that of the
     * last entry after sorting with IndexedComparator(23), or 1 when the file is missing or has no
     * valid lines. For example, last sequence 7 gives "8|abc|EXPIRED|<now millis>|1048576\n".
     */
    public final byte[] buildJournalEntry(long sizeBytes, String artifactId, String cause) throws FileNotFoundException {
        File file = this.evictionRecordFile;
        List list;
        if (!file.isFile()) {
            list = EmptyResult.EMPTY;
        } else {
            Charset charset = TextCharsets.DEFAULT;
            ArrayList lines = new ArrayList();
            LineReaders.forEachLine(new BufferedReader(new InputStreamReader(new FileInputStream(file), charset)), new LineCollector(0, lines));
            ArrayList arrayList = new ArrayList();
            for (Object line : lines) {
                List parts = StringUtils.split((String) line, new char[]{'|'}, 5, 2);
                JournalEntry journalEntry = null;
                // Lines without exactly five '|' fields, or whose first, fourth or fifth field
                // does not parse as a long, are skipped.
                if (parts.size() == 5) {
                    Long parse = LongParser.parse((String) parts.get(0));
                    if (parse != null) {
                        long longValue = parse;
                        Number parse2 = LongParser.parse((String) parts.get(3));
                        if (parse2 != null) {
                            Instant ofEpochMilli = Instant.ofEpochMilli(parse2.longValue());
                            if (ofEpochMilli != null) {
                                Long parse3 = LongParser.parse((String) parts.get(4));
                                if (parse3 != null) {
                                    long sizeValue = parse3;
                                    journalEntry = new JournalEntry(longValue, (String) parts.get(1), (String) parts.get(2), ofEpochMilli, sizeValue);
                                }
                            }
                        }
                    }
                }
                if (journalEntry != null) {
                    arrayList.add(journalEntry);
                }
            }
            list = CollectionUtils.sortedWith(arrayList, new IndexedComparator(23));
        }
        JournalEntry journalEntry2 = (JournalEntry) CollectionUtils.lastOrNull(list);
        long sequence = (journalEntry2 != null ? journalEntry2.sequence : 0L) + 1L;
        Instant instant = (Instant) this.clock.invoke();
        artifactId.getClass();
        instant.getClass();
        byte[] bytes = (sequence + "|" + artifactId + "|" + cause + "|" + instant.toEpochMilli() + "|" + sizeBytes + "\n").getBytes(TextCharsets.DEFAULT);
        bytes.getClass();
        return bytes;
    }

    /**
     * Returns null when the path is not a regular file, when any required key is missing or does
     * not parse, when the state name is not an ArtifactState constant, or when reading fails.
     * claimDestination is the only optional key.
     */
    public static ArtifactMetadata readMetadata(File input) {
        if (!input.isFile()) {
            return null;
        }
        Properties properties = new Properties();
        Object result;
        try {
            FileInputStream stream = new FileInputStream(input);
            try {
                properties.load(stream);
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    CloseUtils.closeFinally(stream, th);
                }
            }
            stream.close();
            result = null;
            String artifactId = properties.getProperty("artifactId");
            if (artifactId != null) {
                String sessionId = properties.getProperty("sessionId");
                if (sessionId != null) {
                    String createdAtText = properties.getProperty("createdAt");
                    if (createdAtText != null) {
                        Long createdAtMillis = LongParser.parse(createdAtText);
                        if (createdAtMillis != null) {
                            Instant createdAt = Instant.ofEpochMilli(createdAtMillis);
                            String expiresAtText = properties.getProperty("expiresAt");
                            if (expiresAtText != null) {
                                Long expiresAtMillis = LongParser.parse(expiresAtText);
                                if (expiresAtMillis != null) {
                                    Instant expiresAt = Instant.ofEpochMilli(expiresAtMillis);
                                    String sampleCountText = properties.getProperty("sampleCount");
                                    if (sampleCountText != null) {
                                        Long sampleCountValue = LongParser.parse(sampleCountText);
                                        if (sampleCountValue != null) {
                                            long sampleCount = sampleCountValue;
                                            String checksum = properties.getProperty("checksum");
                                            if (checksum != null) {
                                                String stateName = properties.getProperty("state");
                                                if (stateName != null) {
                                                    Object parsedState;
                                                    try {
                                                        parsedState = ArtifactState.valueOf(stateName);
                                                    } catch (Throwable th) {
                                                        parsedState = new Result2(th);
                                                    }
                                                    // An unknown state name is caught as Result2, and
                                                    // this maps it to null.
                                                    ArtifactState state = (ArtifactState) (parsedState instanceof Result2 ? null : parsedState);
                                                    if (state != null) {
                                                        String claimDestination = properties.getProperty("claimDestination");
                                                        result = new ArtifactMetadata(artifactId, sessionId, createdAt, expiresAt, sampleCount, checksum, state, claimDestination);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable th) {
            // Any I/O or parsing failure becomes a Result2, which the return maps to null instead
            // of throwing.
            result = new Result2(th);
        }
        return (ArtifactMetadata) (result instanceof Result2 ? null : result);
    }


    public static String computeWavChecksum(File wav) throws IOException {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            FileInputStream input = new FileInputStream(wav);
            try {
                // Skip the 44-byte WAV header so only the sample data is hashed.
                if (input.skip(44L) != 44L) {
                    throw new IOException("WAV header is truncated");
                }
                byte[] buffer = new byte[8192];
                while (true) {
                    int read = input.read(buffer);
                    // read returns -1 at end of file, which ends the loop; the digest then covers
                    // only the bytes after the header.
                    if (read <= 0) {
                        break;
                    }
                    digest.update(buffer, 0, read);
                }
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    CloseUtils.closeFinally(input, e);
                }
            }
            input.close();
            byte[] hash = digest.digest();
            // The SHA-256 digest is turned into a string by ByteUtil.toHex with an empty
            // separator.
            return ByteUtil.toHex(hash, "", new StoreFunctions(11));
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Builds the 44-byte little-endian RIFF/WAVE header for 16-bit mono PCM at 16000 Hz. Data
     * bytes are sampleCount * 2, so 16000 samples give 32000 data bytes and a RIFF size field of
     * 32036.
     */
    public static byte[] buildWavHeader(long sampleCount) {
        long dataBytes = sampleCount * 2L;
        // The data size must fit an unsigned 32-bit field; the (int) casts below keep the low 32
        // bits, which reads correctly as unsigned.
        if (dataBytes > 4294967295L) {
            CaseDispatcher.throwIllegalArgument("WAV data exceeds RIFF limit");
            return null;
        }
        ByteBuffer allocate = ByteBuffer.allocate(44);
        ByteOrder order = ByteOrder.LITTLE_ENDIAN;
        allocate.order(order);
        Charset charset = TextCharsets.DEFAULT;
        byte[] bytes = "RIFF".getBytes(charset);
        bytes.getClass();
        allocate.put(bytes);
        allocate.putInt((int) (36L + dataBytes));
        byte[] bytes2 = "WAVE".getBytes(charset);
        bytes2.getClass();
        allocate.put(bytes2);
        byte[] bytes3 = "fmt ".getBytes(charset);
        bytes3.getClass();
        allocate.put(bytes3);
        // These are the fmt fields in order: chunk size 16, PCM format 1, one channel, sample
        // rate, byte rate 16000 * 2, block align 2, and 16 bits per sample.
        allocate.putInt(16);
        allocate.putShort((short) 1);
        allocate.putShort((short) 1);
        allocate.putInt(16000);
        allocate.putInt(32000);
        allocate.putShort((short) 2);
        allocate.putShort((short) 16);
        byte[] bytes4 = "data".getBytes(charset);
        bytes4.getClass();
        allocate.put(bytes4);
        allocate.putInt((int) dataBytes);
        byte[] array = allocate.array();
        array.getClass();
        return array;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
