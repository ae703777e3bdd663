/*
 * Abstract session with attach, register, start, finish and release operations; the static factory
 * builds an OmAdSession only after OmSdkState reports activation.
 */
package unnamed;

import android.view.View;

public abstract class AdSessionBase {
    /**
     * Before activation it logs and returns null, so callers must check the result.
     */
    public static OmAdSession createSession(Request3 context, SessionSettings pool) {
        if (OmSdkState.INSTANCE.activated) {
            return new OmAdSession(context, pool);
        }
        Logger4.log("Method called before OM SDK activation");
        return null;
    }

    public abstract void attach(View view, ViewRole callback);

    public abstract void finish();

    public abstract void release();

    public abstract void registerView(View view);

    public abstract void start();
}
