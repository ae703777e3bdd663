/*
 * Wraps a File as a value object whose equality and hash come from the wrapped file, and which
 * prints as FileSource(file=...).
 */
package unnamed;

import java.io.File;
import kotlin.jvm.internal.Intrinsics;

public final class FileSource {
   public final File file;

   public FileSource(File file) {
      this.file = file;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof FileSource)) {
         return false;
      } else {
         FileSource source = (FileSource) other;
         return Intrinsics.areEqual(this.file, source.file);
      }
   }

   @Override
   public final int hashCode() {
      // Delegates to File.hashCode, so a null file throws NullPointerException here even though
      // equals accepts null.
      return this.file.hashCode();
   }

   @Override
   public final String toString() {
      File file = this.file;
      return "FileSource(file=" + file + ")";
   }
}
