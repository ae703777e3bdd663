package unnamed;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.events.ImTracker;

/** Handles an error raised for a call log. */
public final class CallLogErrorHandler extends KeyValueBase
{
  public final int mode;
  public final String tag;

  /**
   * Keeps the call log as the key; mode chooses which ImTracker path runs.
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
        // Casts error to ApiException, so any other Throwable passed in throws ClassCastException.
        ImTracker.handleError((CallLog) callLog, tag, (ApiException) (Throwable) error);
        break;
      case 1:
      default:
        ImTracker.trackSendResult((CallLog) callLog, false, ((ApiException) (Throwable) error).code,
			ImTracker.getErrorMessage((ApiException) (Throwable) error), tag);
        break;
    }
  }
}
