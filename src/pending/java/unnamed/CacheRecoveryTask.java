/*
 * Runs one of three cache maintenance jobs on an ArtifactStore, picked by the mode fixed at
 * construction: 0 evicts for the summed size of all tracked files, 1 reconciles the files in the
 * cache directory, and any other value deletes expired entries. The reconcile pass runs in a fixed
 * order: it deletes files matched by filter 0, turns each unlocked journal and its part file into
 * a published wav plus metadata, deletes part files left without a journal, visits every metadata
 * file against its wav or claim destination, and finally quarantines wavs that have no metadata.
 * Later steps depend on earlier ones, so metadata written during journal recovery is re-verified
 * in the same run.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.nio.file.StandardOpenOption;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class CacheRecoveryTask implements Thunk {

   public final int mode;
   public final ArtifactStore store;

   public CacheRecoveryTask(ArtifactStore store, int mode) {
      this.mode = mode;
      this.store = store;
   }

   @Override
   public final Object invoke() {
      int mode = this.mode;
      long total = 0L;
      Unit unit = Unit.INSTANCE;
      ArtifactStore store = this.store;
      // Mode 0 sums the longs in store.fileSizes, e.g. sizes 100 and 250 give 350, and hands the
      // total to evictForSpace; an empty map passes 0.
      switch (mode) {
      case 0: {
         Iterable sizes = (Iterable) store.fileSizes.values();
         sizes.getClass();
         for (Number size : (Iterable<Number>) sizes) {
            total += size.longValue();
         }

         store.evictForSpace(total);
         return unit;
      }
      case 1: {
         CacheDirectory directory = store.directory;
         // listFiles returns null when the directory cannot be listed, so each listing in this
         // pass is replaced by an empty array and that step does nothing.
         File[] staleFiles = directory.dir.listFiles(new CacheFileFilter(0));
         if (staleFiles == null) {
            staleFiles = new File[0];
         }

         int staleCount = staleFiles.length;
         for (int i = 0; i < staleCount; i++) {
            staleFiles[i].delete();
         }

         File root = directory.dir;
         File[] journals = root.listFiles(new CacheFileFilter(1));
         for (File journal : journals == null ? new File[0] : journals) {
            String journalName = journal.getName();
            journalName.getClass();
            // The journal name minus its .journal suffix is the artifact id from which the active,
            // part, wav and meta file names are derived.
            String id = StringsKt.removeSuffix(journalName, ".journal");
            // a journal whose lock cannot be taken still belongs to a running recording
            boolean busy;
            // The journal is recovered only if the active file can be locked right now; a null
            // lock, an OverlappingFileLockException (already held in this JVM) or an IOException
            // marks it busy and leaves that id's files alone, including its part file, which the
            // orphan step keeps because the journal still exists.
            try {
               // CREATE makes the active file if it is missing, so the probe always has a file to
               // lock; the lock is released at once.
               FileChannel channel = FileChannel.open(store.activeFile(id).toPath(), StandardOpenOption.CREATE, StandardOpenOption.WRITE);
               try {
                  FileLock lock = channel.tryLock();
                  if (lock != null) {
                     lock.release();
                     busy = false;
                  } else {
                     busy = true;
                  }
               } catch (OverlappingFileLockException e) {
                  busy = true;
               } catch (Throwable t) {
                  // Other failures close the channel and rethrow; an IOException rethrown this way
                  // is caught just below and also counts as busy.
                  CloseableUtils.closeFinally(channel, t);
                  throw t;
               }
               CloseableUtils.closeFinally(channel, null);
            } catch (IOException e) {
               busy = true;
            }

            if (!busy) {
               Properties properties = new Properties();
               Object loaded;
               // Any failure while loading, not only IOException, becomes a FailedResult2, so one
               // unreadable journal is quarantined under session "unknown" instead of stopping the
               // scan.
               try {
                  FileInputStream stream = new FileInputStream(journal);
                  try {
                     properties.load(stream);
                  } catch (Throwable t) {
                     CloseableUtils.closeFinally(stream, t);
                     throw t;
                  }
                  stream.close();
                  loaded = unit;
               } catch (Throwable t) {
                  loaded = new FailedResult2(t);
               }

               if (loaded instanceof FailedResult2) {
                  store.quarantine(id, "unknown", "journal unreadable");
               } else {
                  String sessionId = properties.getProperty("sessionId", "unknown");
                  // A DELETE_PENDING journal finishes its deletion by removing the artifact files
                  // and the active file.
                  if (Intrinsics.areEqual(properties.getProperty("state"), "DELETE_PENDING")) {
                     store.deleteArtifactFiles(id);
                     store.activeFile(id).delete();
                  } else {
                     // Each numeric field becomes null when absent or not a valid long, and any
                     // null sends the journal to the "journal metadata invalid" quarantine.
                     String sampleCountText = properties.getProperty("sampleCount");
                     Long sampleCount;
                     if (sampleCountText != null) {
                        sampleCount = LongParser.toLongOrNull(sampleCountText);
                     } else {
                        sampleCount = null;
                     }

                     String createdAtText = properties.getProperty("createdAt");
                     Long createdAtMillis;
                     if (createdAtText != null) {
                        createdAtMillis = LongParser.toLongOrNull(createdAtText);
                     } else {
                        createdAtMillis = null;
                     }

                     String expiresAtText = properties.getProperty("expiresAt");
                     Long expiresAtMillis;
                     if (expiresAtText != null) {
                        expiresAtMillis = LongParser.toLongOrNull(expiresAtText);
                     } else {
                        expiresAtMillis = null;
                     }

                     // The count must lie from 0 to 2147483647, so the byte length computed next
                     // cannot overflow a long.
                     if (sampleCount != null && sampleCount >= 0L && sampleCount <= 2147483647L && createdAtMillis != null && expiresAtMillis != null) {
                        // 44-byte header followed by two bytes per sample
                        long expectedLength = sampleCount * 2L + 44L;
                        // With 1000 samples the expected length is 2044 bytes; the part file must
                        // be at least that long and hold whole two-byte samples after the header,
                        // so 2044 or 2050 pass while 2043 and 2045 do not.
                        File partFile = store.partFile(id);
                        File wavFile = store.wavFile(id);
                        try {
                           if (partFile.isFile() && partFile.length() >= expectedLength && (partFile.length() - 44L) % 2L == 0L) {
                              long partLength = partFile.length();
                              // Bytes beyond the journaled sample count are cut off and synced,
                              // e.g. 2050 trims to 2044, so the file matches the count the new
                              // header declares.
                              if (partLength > expectedLength) {
                                 RandomAccessFile raf = new RandomAccessFile(partFile, "rw");
                                 try {
                                    raf.setLength(expectedLength);
                                    raf.getFD().sync();
                                 } catch (Throwable t) {
                                    CloseableUtils.closeFinally(raf, t);
                                    throw t;
                                 }
                                 raf.close();
                              }

                              // The header is rebuilt from the journaled count, written at offset
                              // 0 and synced before publishFile runs, so it is on disk first.
                              long samples = sampleCount;
                              RandomAccessFile raf = new RandomAccessFile(partFile, "rw");
                              try {
                                 raf.seek(0L);
                                 raf.write(ArtifactStore.buildWavHeader(samples));
                                 raf.getFD().sync();
                              } catch (Throwable t) {
                                 CloseableUtils.closeFinally(raf, t);
                                 throw t;
                              }
                              raf.close();
                              store.publishFile(partFile, wavFile);
                           } else if (!(wavFile.isFile() && wavFile.length() == expectedLength)) {
                              throw new IOException("recovery length mismatch");
                           }

                           sessionId.getClass();
                           Instant createdAt = Instant.ofEpochMilli(createdAtMillis);
                           createdAt.getClass();
                           Instant expiresAt = Instant.ofEpochMilli(expiresAtMillis);
                           expiresAt.getClass();
                           long samples = sampleCount;
                           // The checksum is taken from the published wav and stored with state
                           // UNCLAIMED, so the metadata step later in this run re-checks that same
                           // wav.
                           String checksum = ArtifactStore.computeWavChecksum(wavFile);
                           ArtifactState state = ArtifactState.UNCLAIMED;
                           ArtifactMetadata metadata = new ArtifactMetadata(id, sessionId, createdAt, expiresAt, samples, checksum, state, null);
                           store.writeMetadata(metadata);
                           // Journal and active file are deleted only after the metadata is
                           // written, so if the run stops earlier the journal is still there for
                           // the next pass.
                           journal.delete();
                           store.activeFile(id).delete();
                           // continue skips the quarantine call that follows the try block.
                           continue;
                        } catch (IOException e) {
                           // reported below
                        }

                        sessionId.getClass();
                        // Only IOException is caught around recovery; other exceptions from that
                        // block leave invoke.
                        store.quarantine(id, sessionId, "recovery publish failed");
                     } else {
                        sessionId.getClass();
                        // A missing or out-of-range count or timestamp quarantines the artifact
                        // with the journal's session id, or "unknown" if it had none.
                        store.quarantine(id, sessionId, "journal metadata invalid");
                     }
                  }
               }
            }
         }

         // Part files are examined only after every journal was handled, so each is judged by
         // whether its journal still exists at this point.
         File[] partFiles = root.listFiles(new CacheFileFilter(2));
         if (partFiles == null) {
            partFiles = new File[0];
         }

         ArrayList orphanParts = new ArrayList<>();
         int partCount = partFiles.length;
         for (int i = 0; i < partCount; i++) {
            File partFile = partFiles[i];
            String partName = partFile.getName();
            partName.getClass();
            // A part is orphaned when no journal exists for the id left after stripping .wav.part;
            // parts whose journal remains, such as busy ones, are kept.
            if (!store.journalFile(StringsKt.removeSuffix(partName, ".wav.part")).exists()) {
               orphanParts.add(partFile);
            }
         }

         int orphanPartCount = orphanParts.size();
         int partIndex = 0;
         while (partIndex < orphanPartCount) {
            Object orphan = orphanParts.get(partIndex);
            partIndex++;
            ((File) orphan).delete();
         }

         File[] metadataFiles = root.listFiles(new CacheFileFilter(3));
         for (File metadataFile : metadataFiles == null ? new File[0] : metadataFiles) {
            metadataFile.getClass();
            ArtifactMetadata metadata = ArtifactStore.readMetadata(metadataFile);
            // Unreadable metadata takes the id from the .meta name and deletes that id's part
            // file, wav and the meta file itself, whichever exist.
            if (metadata == null) {
               String metadataName = metadataFile.getName();
               metadataName.getClass();
               String id = StringsKt.removeSuffix(metadataName, ".meta");
               for (File file : (List<File>) CollectionsKt.listOf(new File[]{store.partFile(id), store.wavFile(id), metadataFile})) {
                  if (file.exists()) {
                     file.delete();
                  }
               }
            } else {
               String checksum = metadata.checksum;
               long sampleCount = metadata.sampleCount;
               String artifactId = metadata.artifactId;
               ArtifactState state = metadata.state;
               // DELETE_PENDING metadata completes its deletion through deleteArtifactFiles.
               if (state == ArtifactState.DELETE_PENDING) {
                  store.deleteArtifactFiles(artifactId);
               } else if (state == ArtifactState.CLAIM_PENDING) {
                  // A pending claim counts as done only if the destination is a file of length 44
                  // + 2 × sampleCount whose checksum equals the stored one ignoring case; an
                  // exception while checking counts as not done.
                  Function1 deleter = store.deleter;
                  String destination = metadata.claimDestination;
                  File claimed;
                  if (destination != null) {
                     claimed = new File(destination);
                  } else {
                     claimed = null;
                  }

                  if (claimed != null) {
                     Object verified;
                     try {
                        boolean matches = false;
                        if (claimed.isFile()) {
                           long claimedLength = claimed.length();
                           if (claimedLength == sampleCount * 2L + 44L && ArtifactStore.computeWavChecksum(claimed).equalsIgnoreCase(checksum)) {
                              matches = true;
                           }
                        }
                        verified = matches;
                     } catch (Throwable t) {
                        verified = new FailedResult2(t);
                     }

                     if (verified instanceof FailedResult2) {
                        verified = Boolean.FALSE;
                     }

                     // For a completed claim the cached wav is removed through the store's
                     // deleter, and the meta file only once the wav is gone, so a failed wav
                     // deletion keeps the metadata describing it.
                     if ((Boolean) verified) {
                        File wavFile = store.wavFile(artifactId);
                        if (wavFile.exists()) {
                           deleter.invoke(wavFile);
                        }

                        File metaFile = store.metaFile(artifactId);
                        if (!wavFile.exists() && metaFile.exists()) {
                           deleter.invoke(metaFile);
                        }
                        continue;
                     }
                  }

                  // Any unconfirmed claim, including one with no destination recorded, is reverted
                  // to UNCLAIMED and written back; 63 is passed to withState as it stands.
                  store.writeMetadata(ArtifactMetadata.withState(metadata, ArtifactState.UNCLAIMED, 63));
               } else if (state == ArtifactState.UNCLAIMED) {
                  // An UNCLAIMED artifact's wav must be a file with the exact expected length and
                  // matching checksum; a mismatch or an exception while reading quarantines it.
                  File wavFile = store.wavFile(artifactId);
                  Object verified;
                  try {
                     boolean matches;
                     if (wavFile.isFile() && wavFile.length() == sampleCount * 2L + 44L && ArtifactStore.computeWavChecksum(wavFile).equalsIgnoreCase(checksum)) {
                        matches = true;
                     } else {
                        matches = false;
                     }
                     verified = matches;
                  } catch (Throwable t) {
                     verified = new FailedResult2(t);
                  }

                  if (verified instanceof FailedResult2) {
                     verified = Boolean.FALSE;
                  }

                  if (!(Boolean) verified) {
                     store.quarantine(artifactId, metadata.sessionId, "unclaimed wav integrity mismatch");
                  }
               }
            }
         }

         File[] wavFiles = root.listFiles(new CacheFileFilter(4));
         if (wavFiles == null) {
            wavFiles = new File[0];
         }

         ArrayList orphanWavs = new ArrayList<>();
         int wavCount = wavFiles.length;
         for (int i = 0; i < wavCount; i++) {
            File wavFile = wavFiles[i];
            String wavName = wavFile.getName();
            wavName.getClass();
            // A wav is quarantined when no .meta file exists for its id; the listing happens after
            // the metadata step, so wavs deleted there are not seen again.
            if (!store.metaFile(StringsKt.removeSuffix(wavName, ".wav")).exists()) {
               orphanWavs.add(wavFile);
            }
         }

         int orphanWavCount = orphanWavs.size();
         int wavIndex = 0;
         while (wavIndex < orphanWavCount) {
            Object orphan = orphanWavs.get(wavIndex);
            wavIndex++;
            String orphanName = ((File) orphan).getName();
            orphanName.getClass();
            store.quarantine(StringsKt.removeSuffix(orphanName, ".wav"), "unknown", "orphan wav without journal");
         }

         return unit;
      }
      // Any mode other than 0 or 1 delegates to deleteExpired.
      default:
         store.deleteExpired();
         return unit;
      }
   }
}
