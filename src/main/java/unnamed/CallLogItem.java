/*
 * Pairs a row's View with the CallLog it shows, both fixed at construction.
 */
package unnamed;

import android.view.View;

import com.zenrimex.cyvabex.calllog.CallLog;

public final class CallLogItem {
   public final View view;
   public final CallLog callLog;

   public CallLogItem(View view, CallLog callLog) {
      this.view = view;
      this.callLog = callLog;
   }
}
