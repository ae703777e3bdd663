/*
 * Loads one DataSpec and parses it into result. load resets the tracking source's byte count,
 * reads through a DecryptingInputStream, and passes the URI that the upstream source reports after
 * opening to the parser. The stream is closed whether parsing succeeds or fails. Each instance
 * takes the next id from the shared IdGenerator counter.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.util.Objects;

public final class UriParserTask implements Loader {

  public final TrackingDataSource dataSource;
  public final DataSpec dataSpec;
  public final long requestId;
  public final UriParser parser;
  public final int bufferSize;
  /**
   * volatile so that a thread other than the one running load sees the parsed value once it is
   * written.
   */
  public volatile Object result;

  public UriParserTask(BluetoothController builder) {
    dataSource = new TrackingDataSource((DataSource) builder.dataSource);
    dataSpec = (DataSpec) builder.dataSpec;
    // This constructor fixes bufferSize at 4; the other one takes it from its third argument.
    bufferSize = 4;
    parser = (UriParser) builder.parser;
    requestId = IdGenerator.nextId.getAndIncrement();
  }

  public UriParserTask(
      DataSource dataSource, DataSpec dataSpec, int dataType, UriParser parser) {
    this.dataSource = new TrackingDataSource(dataSource);
    this.dataSpec = dataSpec;
    this.bufferSize = dataType;
    this.parser = parser;
    requestId = IdGenerator.nextId.getAndIncrement();
  }

  @Override
  public void cancel() {
  }

  @Override
  public void load() throws IOException {
    dataSource.bytesRead = 0;
    DecryptingInputStream inputStream = new DecryptingInputStream(dataSource, dataSpec);
    try {
      inputStream.open();
      // A null URI throws NullPointerException here; the finally block still closes the stream,
      // and result stays unset.
      Uri responseUri = Objects.requireNonNull(dataSource.upstream.getUri());
      result = parser.parse(responseUri, inputStream);
    } finally {
      AudioMath.closeQuietly(inputStream);
    }
  }

}
