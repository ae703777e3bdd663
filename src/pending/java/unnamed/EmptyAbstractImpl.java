/*
 * A concrete DownloadState subclass that adds no members.
 */
package unnamed;

public final class EmptyAbstractImpl extends DownloadState {
}
