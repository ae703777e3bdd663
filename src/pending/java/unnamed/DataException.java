/*
 * Each of the three constructors passes a message, a cause, or both to BaseDataException.
 */
package unnamed;

public final class DataException extends BaseDataException {
  public DataException(String msg) {
	super(msg);
  }

  public DataException(String msg, Throwable e) {
	super(msg, e);
  }

  public DataException(Throwable e) {
	super(e);
  }
}
