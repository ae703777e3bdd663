/*
 * Reads frame data by frame key, along with the current value, timestamp, buffer and readiness.
 */
package unnamed;

public interface ReadableCursor 
{
  Client getBuffer();
  
  Object getCurrent();

  FloatSeries getFrame(long frame);

  boolean containsKey(long frame);

  long getTimestamp();

  Object getValueAt(long frame);
  
  boolean isReady();

}
