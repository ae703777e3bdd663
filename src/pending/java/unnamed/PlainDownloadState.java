/*
 * A concrete DownloadState that adds no fields or behavior of its own.
 */
package unnamed;

public final class PlainDownloadState extends DownloadState {}
