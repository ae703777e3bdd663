/*
 * Abstract base for call screens. It takes a JTCall from the fragment arguments under
 * "extra_call_item" and hands it to onCallReceived, then writes getCall() back under the same key
 * when state is saved. Subclasses supply the log tag and override onCallReceived and getCall,
 * whose base versions do nothing and return null. Each lifecycle log line carries the tag and the
 * instance's hashCode, so lines from one fragment can be grouped.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.zenrimex.cyvabex.call.bean.JTCall;

public abstract class BaseCallFragment extends TrackedFragment {
    public abstract String getLogTag();

    @Override
    public final String getTrackFrom() {
        return "call";
    }

    public void onCallReceived(JTCall jtCall) {

    }

    public JTCall getCall() {
        return null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // onCallReceived runs before super.onCreate. A missing bundle or a missing call is only
        // logged, and onCallReceived is then not called.
        Bundle bundle = getArguments();
        if (bundle == null) {
            CyvaBexLog.error(getLogTag(), hashCode() + " getBundleCallData fail, bundle is null, " + this);
        } else {
            JTCall jtCall = (JTCall) bundle.getParcelable("extra_call_item");
            if (jtCall == null) {
                CyvaBexLog.error(getLogTag(), hashCode() + " getBundleCallData fail, jtCall is null, " + this);
            } else {
                onCallReceived(jtCall);
            }
        }
        super.onCreate(savedInstanceState);

        CyvaBexLog.printLog(Log.DEBUG, getLogTag(), hashCode() + " onCreate");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        CyvaBexLog.printLog(Log.DEBUG, getLogTag(), hashCode() + " onViewCreated");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        CyvaBexLog.printLog(Log.DEBUG, getLogTag(), hashCode() + " onDestroyView");
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Uses the same key that onCreate reads from the arguments. The base getCall returns null,
        // so a subclass that keeps a call has to override getCall for anything to be saved.
        outState.putParcelable("extra_call_item", getCall());
    }
    
    /**
     * Acts only when the host is a CallActivity. When getActivity returns null, the instanceof
     * test is false and nothing happens.
     */
    public final void notifyHostActivity() {
        if (getActivity() instanceof CallActivity) {
            ((CallActivity) getActivity()).notifyCall();
        }
    }
}
