package unnamed;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Filter files by matching their name to a regular expression
 */
public final class PatternFilenameFilter implements FilenameFilter {

	@Override
	public final boolean accept(File file, String name) {
		return FileNameMatcher.PATTERN.matcher(name).matches();
	}

}
