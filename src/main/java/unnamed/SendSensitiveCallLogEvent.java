/*
 * Immutable event value carrying logId, uid and imdnId, with equals, hashCode and toString over
 * all three fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class SendSensitiveCallLogEvent
{
  public final String logId;
  public final int uid;
  public final String imdnId;

  public SendSensitiveCallLogEvent(String logId, int uid, String imdnId)
  {
    // getClass() throws NullPointerException on a null string, so both string fields are non-null
    // afterward. uid is a primitive and needs no check.
    logId.getClass();
    imdnId.getClass();
    this.logId = logId;
    this.uid = uid;
    this.imdnId = imdnId;
  }

  @Override
  public final boolean equals(Object o)
  {
    if (this != o)
    {
      if (!(o instanceof SendSensitiveCallLogEvent))
      {
        return false;
      } else
      {
        SendSensitiveCallLogEvent other = (SendSensitiveCallLogEvent) o;
        if (!Intrinsics.areEqual(logId, other.logId))
        {
          return false;
        }

        if (uid != other.uid)
        {
          return false;
        }

        if (!Intrinsics.areEqual(imdnId, other.imdnId))
        {
          return false;
        }
      }
    }
    return true;
  }

  @Override
  public final int hashCode()
  {
    int var1 = logId.hashCode();
    // Example: logId "a" (hash 97), uid 2 and imdnId "b" (hash 98) give (97 * 31 + 2) * 31 + 98 =
    // 93377.
    return ((var1 * 31 + uid) * 31 + imdnId.hashCode());
  }

  @Override
  public final String toString()
  {
    // R8's StringConcat helpers, as the concatenation they stood for: uid, logId, then imdnId.
    return "JTSendSensitiveCallLogEvent(uid=" + uid + ", logId=" + logId + ", imdnId=" + imdnId + ")";
  }
}
