/*
 * Confirms that a leased, installed model directory has not changed since the lease recorded it.
 * verifyTree checks metadata only: the root's real path, type, file key and modification time,
 * then each listed file's location, type, size, modification time and file key. verifySnapshot
 * runs those checks first and then compares each file's SHA-256 with the recorded digest. Every
 * mismatch or I/O error ends in fail, which throws a NativeFailure carrying an ErrorCode.
 * resolveSafely reports MODEL_INCOMPATIBLE, but the verifiers rethrow its failures as
 * MODEL_SNAPSHOT_INVALIDATED.
 */
package unnamed;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import kotlin.text.StringsKt;

public final class ModelSnapshotVerifier {
   /**
    * Matches exactly 64 hexadecimal digits in either letter case, the length of a SHA-256 digest
    * written in hex.
    */
   public static final RegexPattern sha256Pattern = new RegexPattern("^[0-9a-fA-F]{64}$");

   // Checks that the leased root directory and every listed file still match the recorded attributes.
   public static final void verifyTree(ModelSnapshotLease lease) {
      Path root;
      try {
         // toRealPath follows links and requires the root to exist, so a removed root or a broken
         // link ends in MODEL_SNAPSHOT_INVALIDATED.
         root = lease.root.toRealPath();
      } catch (Exception e) {
         fail(ErrorCode.MODEL_SNAPSHOT_INVALIDATED, "Installed model snapshot changed while leased");
         // fail always throws, so this throw null and the matching ones below are never reached;
         // they only end the branch.
         throw null;
      }

      if (!Files.isDirectory(root, LinkOption.NOFOLLOW_LINKS)) {
         fail(ErrorCode.MODEL_SNAPSHOT_INVALIDATED, "Installed model snapshot changed while leased");
         throw null;
      } else {
         // A null recorded key skips the identity check. A non-null key must equal the current key
         // string exactly.
         String rootFileKey = lease.rootFileKey;
         if (rootFileKey != null) {
            if (!ObjectEquality.areEqual(fileKey(root), rootFileKey)) {
               fail(ErrorCode.MODEL_SNAPSHOT_INVALIDATED, "Installed model snapshot changed while leased");
               throw null;
            }
         }

         // The root's modification time is compared in whole milliseconds and must match exactly.
         if (readAttributes(root, ErrorCode.MODEL_SNAPSHOT_INVALIDATED).lastModifiedTime().toMillis() != lease.rootModifiedMs) {
            fail(ErrorCode.MODEL_SNAPSHOT_INVALIDATED, "Installed model snapshot changed while leased");
            throw null;
         } else {
            for (Map.Entry entry : (Set<Map.Entry>) lease.files.entrySet()) {
               String relativePath = (String)entry.getKey();
               SnapshotFileEntry expected = (SnapshotFileEntry)entry.getValue();

               Path file;
               try {
                  // Entries resolve against the real root. resolveSafely's MODEL_INCOMPATIBLE
                  // failure is rethrown as MODEL_SNAPSHOT_INVALIDATED, so every problem found here
                  // reports that one code.
                  file = resolveSafely(root, relativePath);
               } catch (NativeFailure failure) {
                  fail(ErrorCode.MODEL_SNAPSHOT_INVALIDATED, "Installed model snapshot changed while leased");
                  throw null;
               }

               // NOFOLLOW_LINKS makes a symbolic link fail here even when it points to a regular
               // file; a directory or missing entry fails too.
               if (!Files.isRegularFile(file, LinkOption.NOFOLLOW_LINKS)) {
                  fail(ErrorCode.MODEL_SNAPSHOT_INVALIDATED, "Installed model snapshot changed while leased");
                  throw null;
               }

               ErrorCode code;
               BasicFileAttributes attributes;
               try {
                  code = ErrorCode.MODEL_SNAPSHOT_INVALIDATED;
                  attributes = readAttributes(file, code);
               } catch (NativeFailure failure) {
                  fail(ErrorCode.MODEL_SNAPSHOT_INVALIDATED, "Installed model snapshot changed while leased");
                  throw null;
               }

               // Size and millisecond modification time must both equal the recorded values. The
               // file key is compared only when one was recorded.
               if (attributes.size() != expected.size || attributes.lastModifiedTime().toMillis() != expected.modifiedMs) {
                  fail(code, "Installed model snapshot changed while leased");
                  throw null;
               }

               if (expected.fileKey != null) {
                  Object key = attributes.fileKey();
                  if (!ObjectEquality.areEqual(key != null ? key.toString() : null, expected.fileKey)) {
                     fail(code, "Installed model snapshot changed while leased");
                     throw null;
                  }
               }
            }
         }
      }
   }

   /**
    * Returns the file key as a string. Returns null when the file system gives no key or reading
    * the attributes fails for any reason; the error is swallowed.
    */
   public static final String fileKey(Path path) {
      try {
         Object key = Files.readAttributes(path, BasicFileAttributes.class, LinkOption.NOFOLLOW_LINKS).fileKey();
         if (key != null) {
            return key.toString();
         }
      } catch (Exception e) {
      }

      return null;
   }

   /**
    * Never returns: wraps the code and message in an ErrorInfo and throws it as a NativeFailure.
    */
   public static final void fail(ErrorCode code, String message) {
      ErrorInfo info = new ErrorInfo(code, message, false, null, null, 28);
      throw new NativeFailure(info);
   }

   /**
    * Reads the entry's own attributes without following links. On any failure the message matches
    * the code: the incompatibility text for MODEL_INCOMPATIBLE, the snapshot-changed text for
    * every other code.
    */
   public static final BasicFileAttributes readAttributes(Path path, ErrorCode code) {
      try {
         BasicFileAttributes attributes = Files.readAttributes(path, BasicFileAttributes.class, LinkOption.NOFOLLOW_LINKS);
         return attributes;
      } catch (Exception e) {
         fail(code, code == ErrorCode.MODEL_INCOMPATIBLE ? "Installed model is incompatible with runtime requirements"
               : "Installed model snapshot changed while leased");
         throw null;
      }
   }

   // Resolves a relative entry inside root, rejecting absolute paths, escapes and symbolic links.
   public static final Path resolveSafely(Path root, String relativePath) {
      Path relative;
      try {
         // A string the file system cannot parse as a path counts as an incompatible model.
         relative = Path.of(relativePath);
      } catch (Exception e) {
         fail(ErrorCode.MODEL_INCOMPATIBLE, "Installed model is incompatible with runtime requirements");
         throw null;
      }

      // normalize removes . and .. first: with root /m, the entry ../x becomes /x and fails
      // startsWith. startsWith compares whole name elements, so /m2 is not under /m.
      Path resolved = root.resolve(relative).normalize();
      if (relative.isAbsolute()
         || !resolved.startsWith(root)
         || StringsKt.isBlank(relativePath)) {
         fail(ErrorCode.MODEL_INCOMPATIBLE, "Installed model is incompatible with runtime requirements");
         throw null;
      } else {
         // Walks each name element from the root down to the target and rejects a symbolic link at
         // any depth; isSymbolicLink does not follow the link it tests.
         Path current = root;
         Iterator<Path> parts = root.relativize(resolved).iterator();

         while (parts.hasNext()) {
            current = current.resolve(parts.next());
            if (Files.isSymbolicLink(current)) {
               fail(ErrorCode.MODEL_INCOMPATIBLE, "Installed model is incompatible with runtime requirements");
               throw null;
            }
         }

         Path realPath;
         try {
            // toRealPath needs the target to exist, so a missing entry also counts as
            // incompatible. The real path must still lie under root.
            realPath = resolved.toRealPath();
         } catch (Exception e) {
            fail(ErrorCode.MODEL_INCOMPATIBLE, "Installed model is incompatible with runtime requirements");
            throw null;
         }

         if (!realPath.startsWith(root)) {
            fail(ErrorCode.MODEL_INCOMPATIBLE, "Installed model is incompatible with runtime requirements");
            throw null;
         } else {
            // Returns the normalized path rather than the real one.
            return resolved;
         }
      }
   }

   /**
    * Streams the file through SHA-256 in 64 KiB chunks and returns the digest as hex. Open, read
    * and close errors go through fail with the given code.
    */
   public static final String sha256Hex(Path path, ErrorCode code) {
      try {
         MessageDigest digest = MessageDigest.getInstance("SHA-256");
         InputStream stream;
         try {
            stream = Files.newInputStream(path, StandardOpenOption.READ);
         } catch (Exception e) {
            fail(code, code == ErrorCode.MODEL_INCOMPATIBLE ? "Installed model is incompatible with runtime requirements"
                  : "Installed model snapshot changed while leased");
            throw null;
         }

         try {
            byte[] buffer = new byte[65536];
            while (true) {
               int read = stream.read(buffer);
               if (read < 0) {
                  break;
               }

               digest.update(buffer, 0, read);
            }
         } catch (Throwable readError) {
            try {
               AutoCloseHelper.closeSuppressed(stream, readError);
               throw readError;
            } catch (Exception e) {
               fail(code, code == ErrorCode.MODEL_INCOMPATIBLE ? "Installed model is incompatible with runtime requirements"
                     : "Installed model snapshot changed while leased");
               throw null;
            }
         }

         try {
            stream.close();
         } catch (Exception e) {
            fail(code, code == ErrorCode.MODEL_INCOMPATIBLE ? "Installed model is incompatible with runtime requirements"
                  : "Installed model snapshot changed while leased");
            throw null;
         }

         byte[] hash = digest.digest();
         return ByteUtil.joinHex(hash, "", new ByteFormatFunction(9));
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Runs the metadata checks first, so a changed size or time fails before any hashing. It then
    * hashes every listed file against its recorded digest.
    */
   public static final void verifySnapshot(ModelSnapshotLease lease) {
      verifyTree(lease);

      for (Map.Entry entry : (Set<Map.Entry>) lease.files.entrySet()) {
         String relativePath = (String)entry.getKey();
         SnapshotFileEntry expected = (SnapshotFileEntry)entry.getValue();

         Path file;
         try {
            // Resolves against lease.root as stored, not the real path that verifyTree used.
            file = resolveSafely(lease.root, relativePath);
         } catch (NativeFailure failure) {
            fail(ErrorCode.MODEL_SNAPSHOT_INVALIDATED, "Installed model snapshot changed while leased");
            throw null;
         }

         ErrorCode code = ErrorCode.MODEL_SNAPSHOT_INVALIDATED;
         // String.equals is case-sensitive, so the recorded digest must use the same letter case
         // that sha256Hex produces.
         if (!sha256Hex(file, code).equals(expected.sha256)) {
            fail(code, "Installed model snapshot changed while leased");
            throw null;
         }
      }
   }

   // Rethrows any throwable without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
