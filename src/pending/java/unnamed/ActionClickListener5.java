/*
 * Click listener whose fixed action code picks the work. Codes 0 and 1 post a toggle state to the
 * shared toast queue, code 2 passes the clicked view to InnerNativeMgr.b, and any other code only
 * reads a static field.
 */
package unnamed;

import android.view.View;

import com.zenrimex.cyvabex.call.main.CallMainFragment;
import com.tp.adx.sdk.InnerNativeMgr;

public final class ActionClickListener5 implements View.OnClickListener {
	
	public final int action;
	
	public ActionClickListener5(int action) {
		this.action = action;
	}
	
	/**
	 * The fragment argument is not stored; only the action code is kept.
	 */
	public ActionClickListener5(CallMainFragment fragment, int action) {
		this.action = action;
	}
	
	@Override
	public final void onClick(View view) {
		switch (action) {
			case 0: {
				// Code 0 posts state 3, while code 1 posts state 1.
				ToastQueue.getInstance().post(new ToggleState(3));
				return;
			}
			case 1: {
				ToastQueue.getInstance().post(new ToggleState(1));
				return;
			}
			case 2: {
				InnerNativeMgr.b(view);
				return;
			}
			default: {
				// Reads the field so that its class gets initialized
				int i = TalkieFloatWindow.DEFAULT_STATE;
				return;
			}
		}
	}
	
}
