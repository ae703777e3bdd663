package unnamed;

/**
 * Adds nothing to DownloadState; it stands for a download state with no data.
 */
public final class PlaceholderComponent extends DownloadState {}
