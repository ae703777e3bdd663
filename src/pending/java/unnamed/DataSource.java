package unnamed;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * A source of data.
 */
public interface DataSource extends ReadableSource {

  /**
   * Adds a {@link Listener} to listen to events from this data source.
   */
  void addTransferListener(Listener listener);

  /**
   * Returns the {@link Uri} from which data is being read.
   */
  Uri getUri();

  /**
   * Returns the response headers.
   */
  Map getResponseHeaders();

  /**
   * Opens the source to read the specified data.
   */
  long open(DataSpec dataSpec) throws UnsupportedEncodingException, ProcessorException, SourceIoException, ParseException2;

  /**
   * Closes the source.
   */
  void close();
}
