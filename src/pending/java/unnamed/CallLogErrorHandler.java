package unnamed;

import com.zenrimex.cyvabex.calllog.CallLog;

/** Handles an error raised for a call log. */
public final class CallLogErrorHandler extends KeyValueBase
{
  public final int mode;
  public final String tag;

  /**
   * Keeps the call log as the key; mode chooses which ImRefreshStatusHelper path runs.
   */
  public CallLogErrorHandler(CallLog callLog, String tag, int mode) {
    super(callLog, null);
    this.mode = mode;
    this.tag = tag;
  }

  @Override
  public final void accept(Object error) 
  {
	String tag = this.tag;
	Object callLog = this.key;
    switch (mode) {
      case 0:
        // Casts error to RequestError, so any other Throwable passed in throws ClassCastException.
        ImRefreshStatusHelper.handleError((CallLog) callLog, tag, (RequestError) (Throwable) error);
        break;
      case 1:
      default:
        ImRefreshStatusHelper.reportResult((CallLog) callLog, false, ((RequestError) (Throwable) error).code,
			ImRefreshStatusHelper.describe((RequestError) (Throwable) error), tag);
        break;
    }
  }
}
