/*
 * Pairs a View with a CallLog; both fields are final, set once in the constructor and not checked
 * for null.
 */
package unnamed;

import android.view.View;

import com.zenrimex.cyvabex.calllog.CallLog;

public final class CallLogViewHolder  {

    public final CallLog callLog;
    public final View view;

    public CallLogViewHolder(View view, CallLog callLog) {
        this.callLog = callLog;
        this.view = view;
    }

}
