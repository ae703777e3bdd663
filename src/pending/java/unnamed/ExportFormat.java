/*
 * Maps file names to the JSON or ZIP export format by extension, and builds a temporary-file
 * extension by prefixing ".temp".
 */
package unnamed;

public enum ExportFormat {
	JSON(".json"),
	ZIP(".zip");

	public final String extension;

	private ExportFormat(final String extension) {
		this.extension = extension;
	}

	/**
	 * Checks constants in declaration order and returns the first whose extension ends the name.
	 * With no match it logs a warning and falls back to JSON, so "data.txt" gives JSON.
	 */
	public static ExportFormat forFile(final String filename) {
		ExportFormat[] values;
		for (int length = (values = values()).length, i = 0; i < length; ++i) {
			final ExportFormat f = values[i];
			if (filename.endsWith(f.extension)) {
				return f;
			}
		}
		DebugLog.warn("Unable to find correct extension for " + filename);
		return ExportFormat.JSON;
	}

	public String tempExtension() {
		return ".temp" + this.extension;
	}

	@Override
	public String toString() {
		return this.extension;
	}
}
