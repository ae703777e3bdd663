/*
 * Spools 16-bit mono PCM audio into a part file behind a 44-byte WAV header slot, then publishes
 * it as a finished WAV artifact through ArtifactStore. The constructor takes an exclusive lock on
 * the active file, creates the part file and writes Properties metadata. append buffers frames in
 * memory, and flushPending appends them to disk in checkpoints of about 32000 bytes, updating the
 * metadata sample count after each one. publish writes the real header, hashes the PCM data with
 * SHA-256 and hands the files to the store; discard deletes or publishes depending on
 * retentionPolicy; recover cleans up after a failed publish. The public mutators synchronize on
 * the spool, closed blocks further appends and publishes, and publish, recover and the deleting
 * branch of discard release the lock.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.nio.file.StandardOpenOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import kotlin.collections.CollectionsKt;

public final class AudioSpool {

   public final ArtifactStore store;
   public final String artifactId;
   public final String sessionId;
   public final long retentionMillis;
   public final DeletePolicy retentionPolicy;
   public final Instant createdAt;
   public final Combiner channelWriter;
   public final Combiner fileWriter;
   public final ByteArrayOutputStream pendingPcm;
   public final File spoolFile;
   public final File metadataFile;
   public final File lockFile;
   public final FileChannel lockChannel;
   public final FileLock lock;
   /**
    * Samples already appended to the part file and recorded in the metadata; lags sampleCount by
    * the samples still held in pendingPcm.
    */
   public long persistedSamples;
   /**
    * Bytes of the current pendingPcm snapshot already written to the part file; nonzero only after
    * a flush failed partway, so the retry resumes there instead of writing those bytes twice.
    */
   public int flushOffset;
   /**
    * Every sample accepted by append, buffered ones included; also the offset the next frame must
    * start at.
    */
   public long sampleCount;
   /**
    * Result of a successful publish, kept so a later discard can return it or withdraw it.
    */
   public RetainedResource cachedResult;
   public boolean closed;

   /**
    * Size of the PCM WAV header that publish writes over the start of the part file; audio data
    * begins right after it.
    */
   static final int WAV_HEADER_BYTES = 44;
   /**
    * At the header's byte rate of 32000 bytes per second this is one second of audio, the buffer
    * size that triggers a checkpoint.
    */
   static final int PCM_FLUSH_BYTES = 32000;
   private static final int PCM_READ_MAX_SAMPLES = Integer.MAX_VALUE;

   public AudioSpool(ArtifactStore store, String artifactId, String sessionId,
           long retentionMillis, DeletePolicy retentionPolicy, Instant createdAt) {
      try {
         Combiner defaultChannelWriter = new SwitchFunction2(10);
         Combiner defaultFileWriter = new SwitchFunction2(11);
         // channelWriter performs each channel write in flushPending and fileWriter writes the
         // temporary metadata file, both invoked through Combiner.
         this.channelWriter = defaultChannelWriter;
         this.fileWriter = defaultFileWriter;
         this.pendingPcm = new ByteArrayOutputStream(PCM_FLUSH_BYTES);
         this.store = Objects.requireNonNull(store);
         this.artifactId = artifactId;
         this.sessionId = Objects.requireNonNull(sessionId);
         this.retentionMillis = retentionMillis;
         this.retentionPolicy = Objects.requireNonNull(retentionPolicy);
         this.createdAt = Objects.requireNonNull(createdAt);
         this.spoolFile = store.partFile(artifactId);
         this.metadataFile = store.journalFile(artifactId);
         this.lockFile = store.activeFile(artifactId);

         // tryLock returns null when another program already holds the lock, and the channel is
         // closed on any failure so it does not leak.
         this.lockChannel = FileChannel.open(lockFile.toPath(),
            StandardOpenOption.CREATE, StandardOpenOption.WRITE);
         try {
            this.lock = lockChannel.tryLock();
            if (this.lock == null)
               throw new IOException("Audio spool is already active");
         } catch (Throwable t) {
            lockChannel.close();
            throw t;
         }

         // Flags 3 record state UNCLAIMED and persistedSamples, which is still 0 here.
         byte[] metadata = buildMetadata(this, null, 0L, 3);
         try {
            // The store task runs with the combined size of metadata and header before the files
            // are created, and again with final argument 0 once they exist.
            store.withFileLock(new ExpiringEntryTask(store, artifactId,
                    metadata.length + WAV_HEADER_BYTES, 1));
            try (RandomAccessFile raf = new RandomAccessFile(spoolFile, "rw")) {
               // The part file starts as a 44-byte placeholder, so PCM appends land after the
               // header slot that publish fills in later.
               raf.setLength(WAV_HEADER_BYTES);
               raf.getFD().sync();
            }
            writeMetadata(metadata);
            store.withFileLock(new ExpiringEntryTask(store, artifactId,
                    metadata.length + WAV_HEADER_BYTES, 0));
         } catch (Throwable initFailure) {
            // Each cleanup step is guarded individually so that an earlier
            // cleanup step cannot prevent the others from running.
            try {
               store.discardArtifact(artifactId);
            } catch (Throwable ignored) {
            }
            try {
               spoolFile.delete();
            } catch (Throwable ignored) {
            }
            try {
               metadataFile.delete();
            } catch (Throwable ignored) {
            }
            try {
               releaseLock();
            } catch (Throwable ignored) {
            }
            throw initFailure;
         }
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   /**
    * Skips the header before hashing, so the digest depends on the PCM data and not on the
    * header's sample count, and returns it as hex text.
    */
   public static String computeDigest(File wavFile)
           throws IOException, NoSuchAlgorithmException {
      MessageDigest digest = MessageDigest.getInstance("SHA-256");
      try (FileInputStream in = new FileInputStream(wavFile)) {
         in.skip(WAV_HEADER_BYTES);
         byte[] buf = new byte[8192];
         int n;
         while ((n = in.read(buf)) > 0)
            digest.update(buf, 0, n);
      }
      byte[] hash = digest.digest();
      return ByteUtil.toHex(hash, "", new CaseDispatcher2(12));
   }

   /**
    * Serializes the spool's ids, its creation and expiry times in epoch milliseconds, a sample
    * count and a state as Properties text. Bit 1 of modeFlags forces state UNCLAIMED instead of
    * overrideState, and bit 2 takes persistedSamples instead of overrideSampleCount; for example
    * flags 2 with DELETE_PENDING records the deletion state with the persisted count.
    */
   public static byte[] buildMetadata(AudioSpool spool, ArtifactState overrideState,
           long overrideSampleCount, int modeFlags) {
      try {
         ArtifactState newState = (modeFlags & 1) != 0
                 ? ArtifactState.UNCLAIMED : overrideState;
         long newSamples = (modeFlags & 2) != 0
                 ? spool.persistedSamples : overrideSampleCount;
         Properties properties = new Properties();
         properties.setProperty("artifactId", spool.artifactId);
         properties.setProperty("sessionId", spool.sessionId);
         properties.setProperty("createdAt", String.valueOf(spool.createdAt.toEpochMilli()));
         properties.setProperty("expiresAt", String.valueOf(
                 spool.createdAt.plusMillis(DelayMath.clampDelay(spool.retentionMillis)).toEpochMilli()));
         properties.setProperty("sampleCount", String.valueOf(newSamples));
         properties.setProperty("state", newState.name());
         try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            properties.store(out, null);
            return out.toByteArray();
         }
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   /**
    * Builds a little-endian RIFF header for mono 16-bit PCM at 16000 Hz, with block align 2 and
    * byte rate 16000 × 2 = 32000. The limit 4294967259 is the unsigned 32-bit maximum 4294967295
    * minus 36, so the RIFF size 36 + dataBytes still fits; 16000 samples give dataBytes 32000 and
    * a RIFF size of 32036.
    */
   public static byte[] buildWavHeader(long sampleCount) {
      long dataBytes = sampleCount * Short.BYTES;
      if (dataBytes > 4294967259L) {
         StringUtils2.illegalArgument("WAV data exceeds RIFF limit");
         return null;
      }
      ByteBuffer header = ByteBuffer.allocate(WAV_HEADER_BYTES).order(ByteOrder.LITTLE_ENDIAN);
      header.put("RIFF".getBytes(StandardCharsets.UTF_8));
      // The int cast keeps the low 32 bits, which RIFF readers treat as an unsigned size.
      header.putInt((int) (36L + dataBytes));
      header.put("WAVE".getBytes(StandardCharsets.UTF_8));
      header.put("fmt ".getBytes(StandardCharsets.UTF_8));
      header.putInt(16);
      header.putShort((short) 1);
      header.putShort((short) 1);
      header.putInt(16_000);
      header.putInt(32_000);
      header.putShort((short) Short.BYTES);
      header.putShort((short) Short.SIZE);
      header.put("data".getBytes(StandardCharsets.UTF_8));
      header.putInt((int) dataBytes);
      return header.array();
   }

   public synchronized void append(Pcm16Frame frame) {
      try {
         if (closed)
            throw new ArtifactStoreException(new ArtifactError(
                    ArtifactErrorCode.INVALID_SESSION_OPERATION, "Audio spool is closed", false, null, null, 28));
         // Frames must be non-empty and start exactly at sampleCount: after 320 samples the next
         // frame needs sampleOffset 320, so gaps and overlaps are both rejected.
         if (frame.samples.length == 0 || frame.sampleOffset != sampleCount)
            throw new ArtifactStoreException(new ArtifactError(
                    ArtifactErrorCode.INPUT_DISCONTINUITY, "AudioSpool frame is not contiguous", false, null, null,
                    28));
         // The first test keeps the frame's byte array within int range. The second caps the total
         // at 2147483629 samples, because 2147483629 × 2 = 4294967258 is the largest even byte
         // count buildWavHeader accepts; subtracting instead of adding avoids long overflow.
         if ((long) frame.samples.length * Short.BYTES > Integer.MAX_VALUE
                 || sampleCount > 2147483629L - frame.samples.length)
            throw new ArtifactStoreException(new ArtifactError(
                    ArtifactErrorCode.INPUT_LIMIT_REACHED, "PCM frame exceeds WAV limits", false, null, null, 28));
         ByteBuffer buffer = ByteBuffer.allocate(frame.samples.length * Short.BYTES)
                 .order(ByteOrder.LITTLE_ENDIAN);
         for (short sample : frame.samples)
            buffer.putShort(sample);
         pendingPcm.write(buffer.array());
         sampleCount += frame.samples.length;
         // The check runs after whole frames, so a checkpoint can exceed 32000 bytes by up to one
         // frame.
         if (pendingPcm.size() >= PCM_FLUSH_BYTES)
            flushPending();
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   /**
    * An open spool, or a closed one that never published but still has files, is deleted or
    * published depending on retentionPolicy. A spool that has already published returns its cached
    * result or, under DELETE, checks the store's journal and clears the cache.
    */
   public synchronized SessionHandle discard() throws ArtifactStoreException {
      try {
         if ((!closed || cachedResult == null)
                 && (!closed || spoolFile.exists() || metadataFile.exists())) {
            if (retentionPolicy == DeletePolicy.DELETE) {
               try {
                  // Marking the metadata DELETE_PENDING first records an interrupted deletion as
                  // such; if even that write fails, the files are removed as far as possible and
                  // the spool is closed before the error propagates.
                  writeMetadata(buildMetadata(this, ArtifactState.DELETE_PENDING, 0L, 2));
               } catch (Throwable metadataFailure) {
                  try {
                     deleteFiles();
                  } finally {
                     closed = true;
                     try {
                        store.discardArtifact(artifactId);
                     } catch (Throwable ignored) {
                     }
                     releaseLock();
                  }
                  throw metadataFailure;
               }
               try {
                  List<File> files = CollectionsKt.listOf(spoolFile, metadataFile);
                  for (File f : files) {
                     if (f.exists())
                        store.deleter.invoke(f);
                  }
                  // A second pass reports INTERNAL_ERROR if any file is still present after the
                  // deleter ran, rather than claiming a completed deletion.
                  for (File f : files) {
                     if (f.exists())
                        throw new ArtifactStoreException(new ArtifactError(
                                ArtifactErrorCode.INTERNAL_ERROR, "Audio spool deletion is incomplete", false,
                                null, null, 28));
                  }
                  store.discardArtifact(artifactId);
                  return new DeletedArtifactHandle(artifactId);
               } finally {
                  closed = true;
                  try {
                     store.discardArtifact(artifactId);
                  } catch (Throwable ignored) {
                  }
                  releaseLock();
               }
            }
            // Other retention policies keep the audio, so discarding an open spool publishes it.
            return new ResourceHandle(publish());
         }
         if (cachedResult == null)
            return new DeletedArtifactHandle(artifactId);
         if (retentionPolicy != DeletePolicy.DELETE)
            return new ResourceHandle(cachedResult);
         // Runs the journal task for this artifact under the store's file lock and reads back its
         // entries.
         Map<String, JournalEntry> journal = (Map<String, JournalEntry>)
                 store.withFileLock(new Callback2(15, SetUtil.setOf(artifactId), store));
         JournalEntry entry = journal.get(artifactId);
         // A published WAV still on disk whose journal entry is missing or not marked published
         // counts as an incomplete deletion.
         if ((entry == null || !entry.published) && store.wavFile(artifactId).exists())
            throw new ArtifactStoreException(new ArtifactError(
                    ArtifactErrorCode.INTERNAL_ERROR, "Published audio deletion is incomplete", false, null, null,
                    28));
         cachedResult = null;
         return new DeletedArtifactHandle(artifactId);
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   /**
    * Removes the part and metadata files as far as possible; failures are swallowed so cleanup
    * paths keep going.
    */
   public void deleteFiles() {
      for (File f : CollectionsKt.listOf(spoolFile, metadataFile)) {
         if (f.exists()) {
            try {
               store.deleter.invoke(f);
            } catch (Throwable ignored) {
            }
         }
      }
   }

   /**
    * If the WAV is already published, nothing else is done; if the store has no metadata file for
    * the artifact, the part files are marked DELETE_PENDING and removed; otherwise the store's
    * journal task runs with errors ignored. In every case the finally block discards the artifact
    * from the store, closes the spool and releases the lock.
    */
   public void recover() {
      try {
         if (store.wavFile(artifactId).isFile())
            return;
         if (!store.metaFile(artifactId).isFile()) {
            try {
               writeMetadata(buildMetadata(this, ArtifactState.DELETE_PENDING, 0L, 2));
            } catch (Throwable ignored) {
            }
            deleteFiles();
            return;
         }
         try {
            store.withFileLock(new Callback2(15, SetUtil.setOf(artifactId), store));
         } catch (Throwable ignored) {
         }
      } finally {
         try {
            store.discardArtifact(artifactId);
         } catch (Throwable ignored) {
         }
         closed = true;
         releaseLock();
      }
   }

   public synchronized RetainedResource publish() {
      try {
         if (closed)
            throw new ArtifactStoreException(new ArtifactError(
                    ArtifactErrorCode.INVALID_SESSION_OPERATION, "Audio spool is closed", false, null, null, 28));
         try {
            // Order matters: pending PCM is flushed before the header is rewritten with the final
            // sampleCount and synced, so both the header and the digest cover every accepted
            // sample.
            flushPending();
            store.withFileLock(new CacheRecoveryTask(store, 0));
            try (RandomAccessFile raf = new RandomAccessFile(spoolFile, "rw")) {
               raf.seek(0);
               raf.write(buildWavHeader(sampleCount));
               raf.getFD().sync();
            }
            Instant expiresAt = createdAt.plusMillis(DelayMath.clampDelay(retentionMillis));
            String digest = computeDigest(spoolFile);
            // The store receives the metadata with the digest, the part file and the destination
            // WAV path.
            store.withFileLock(new PublishArtifactTask(store, new ArtifactMetadata(
                    artifactId, sessionId, createdAt, expiresAt, sampleCount, digest, ArtifactState.UNCLAIMED, null),
                    spoolFile, store.wavFile(artifactId), 4));
            // After publishing, the local metadata file is removed and the spool is closed for
            // good; the result is cached for discard.
            metadataFile.delete();
            store.discardArtifact(artifactId);
            closed = true;
            releaseLock();
            return cachedResult = new RetainedResource(artifactId, sessionId,
                    createdAt, expiresAt, sampleCount, digest);
         } catch (Throwable publishFailure) {
            // Recovery is guarded so an error in recover() does not mask
            // the original publish failure.
            if (retentionPolicy == DeletePolicy.DELETE)
               try {
                  // Only the DELETE policy cleans up here; under other policies the spool stays
                  // open with its lock held, so publish can be called again.
                  recover();
               } catch (Throwable ignored) {
               }
            throw publishFailure;
         }
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   /**
    * Called only from synchronized methods of this class, which guard pendingPcm and the offsets.
    */
   public void flushPending() throws IOException {
      ByteArrayOutputStream pending = pendingPcm;
      if (pending.size() == 0)
         return;
      byte[] bytes = pending.toByteArray();
      store.withFileLock(new ExpiringEntryTask(store, artifactId, bytes.length, 1));
      try (FileOutputStream out = new FileOutputStream(spoolFile, true);
           FileChannel channels = out.getChannel()) {
         // flushOffset skips bytes an earlier failed attempt already wrote: if 20000 of 32000
         // bytes went out before an exception, the next call starts at 20000 and writes the
         // remaining 12000 plus anything appended since.
         ByteBuffer buffer = ByteBuffer.wrap(bytes, flushOffset, bytes.length - flushOffset);
         try {
            while (buffer.hasRemaining()) {
               int written = ((Number) channelWriter.invoke(channels, buffer)).intValue();
               // Stops a write that returns zero from looping forever.
               if (written <= 0)
                  throw new IOException("PCM checkpoint write made no progress");
            }
         } finally {
            // Stored in finally so the progress survives an exception from the writer.
            flushOffset = buffer.position();
         }
         // force(false) pushes the file content to storage before the metadata claims those
         // samples.
         channels.force(false);
      }
      // Each sample is two bytes, so 32000 bytes take 16000 persisted samples to 32000. The
      // metadata is written before the fields change, so a failed write leaves persistedSamples
      // and the buffer as they were.
      long updatedSamples = persistedSamples + (bytes.length / 2);
      writeMetadata(buildMetadata(this, null, updatedSamples, 1));
      persistedSamples = updatedSamples;
      pending.reset();
      flushOffset = 0;
      store.withFileLock(
              new ExpiringEntryTask(store, artifactId, bytes.length, 0));
   }

   public synchronized long getSampleCount() {
      return sampleCount;
   }

   /**
    * The range is inclusive at both ends: start 100, end 199 reads 100 samples from byte 44 + 100
    * × 2 = 244. The published WAV is read if present, otherwise the part file, which uses the same
    * layout after the header.
    */
   public synchronized short[] readPcm(SampleRange range) {
      try {
         Objects.requireNonNull(range);
         if (range.isEmpty())
            throw new IllegalArgumentException("PCM range must not be empty");
         if (range.start < 0L)
            throw new IllegalArgumentException("PCM range start must be non-negative");
         // end must be below sampleCount, so only samples that append has accepted can be read.
         if (range.end >= sampleCount)
            throw new IllegalArgumentException("PCM range exceeds the spooled sample count");
         long count = range.end - range.start + 1L;
         if (count > PCM_READ_MAX_SAMPLES)
            throw new IllegalArgumentException("PCM range is too large");
         // Flushing first makes buffered samples of an open spool readable from the file.
         if (!closed)
            flushPending();
         short[] samples = new short[(int) count];
         File source;
         if (store.wavFile(artifactId).isFile())
            source = store.wavFile(artifactId);
         else if (spoolFile.isFile())
            source = spoolFile;
         else
            throw new IOException("PCM spool file is unavailable");
         try (RandomAccessFile raf = new RandomAccessFile(source, "r")) {
            raf.seek(WAV_HEADER_BYTES + range.start * Short.BYTES);
            byte[] bytes = new byte[samples.length * Short.BYTES];
            raf.readFully(bytes);
            ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
         }
         return samples;
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   public void releaseLock() {
      // Release each component individually — a failure in one step must not
      // prevent the others from running.
      try {
         lock.release();
      } catch (Throwable ignored) {
      }
      try {
         lockChannel.close();
      } catch (Throwable ignored) {
      }
      try {
         lockFile.delete();
      } catch (Throwable ignored) {
      }
   }

   /**
    * Runs the store's size task with the metadata length, writes the bytes to the temporary file
    * through fileWriter, then has a store task replace metadataFile with it.
    */
   public void writeMetadata(byte[] metadata) {
      store.withFileLock(new MetadataSizeTask(store, metadata.length, 0));
      // Written through a temporary sibling file, which is removed if it is left behind.
      File tmp = new File(metadataFile.getParentFile(), TextJoin.concat(".", metadataFile.getName(), ".tmp"));
      try {
         fileWriter.invoke(tmp, metadata);
         store.withFileLock(new StoreFileTask(store, tmp, metadataFile, 14));
      } finally {
         if (tmp.exists())
            tmp.delete();
      }
   }

   /**
    * The unchecked cast to T is erased at run time, so any Throwable is rethrown unchanged without
    * a throws clause; the RuntimeException return type only lets callers write throw
    * sneakyThrow(t).
    */
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
