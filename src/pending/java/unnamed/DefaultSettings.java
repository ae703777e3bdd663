/*
 * Final subclass of DownloadState that adds no members of its own.
 */
package unnamed;

public final class DefaultSettings extends DownloadState {
}
