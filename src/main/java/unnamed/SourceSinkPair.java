/*
 * Bundles a buffered source and sink with the sink's own buffer; getBuffer and the getClass calls
 * make a null argument throw before any field is set.
 */
package unnamed;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;

public final class SourceSinkPair {
  public final BufferedSource source;
  public final BufferedSink sink;
  public final Buffer buffer;

  public SourceSinkPair(BufferedSource source, BufferedSink sink) {
    Buffer source2 = sink.getBuffer();
    source.getClass();
    sink.getClass();
    source2.getClass();

    this.source = source;
    this.sink = sink;
    this.buffer = source2;
  }
}
