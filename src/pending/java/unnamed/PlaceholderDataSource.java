/*
 * A shared DataSource that never supplies data. open always throws an IOException and read throws
 * UnsupportedOperationException. getUri returns null, headers come back as an empty map, and both
 * listener registration and close do nothing.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class PlaceholderDataSource implements DataSource {

  public static final PlaceholderDataSource INSTANCE = new PlaceholderDataSource();

  @Override
  public final void addTransferListener(TransferListener transferListener) {
    // Do nothing
  }

  @Override
  public final long open(DataSpec dataSpec) throws IOException {
    throw new IOException("PlaceholderDataSource cannot be opened");
  }

  @Override
  public final int read(byte[] buffer, int offset, int readLength) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final Uri getUri() {
    return null;
  }

  @Override
  public final Map<String, List<String>> getResponseHeaders() {
    // Returns an empty immutable map rather than null, so callers can iterate it without a null
    // check.
    return Collections.emptyMap();
  }

  @Override
  public final void close() {}
}
