/*
 * Accepts a file only when its bare name, without parent directories, fully matches the given
 * regular expression.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

public final class PatternFileFilter implements FileFilter {
   public final Pattern pattern;

   public PatternFileFilter(Pattern pattern) {
      this.pattern = pattern;
   }

   @Override
   public boolean accept(File path) {
      return this.pattern.matcher(path.getName()).matches();
   }
}
