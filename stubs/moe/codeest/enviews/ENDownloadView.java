package moe.codeest.enviews;

/**
 * Stand-in for ENViews' download/loading view (moe.codeest.enviews, JitPack only, not served),
 * as far as the app calls it: the video view resets it to its idle look when loading ends. No
 * layout of the app inflates it (their loading view is a ProgressBar), so it draws nothing.
 */

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ENDownloadView extends View {

    public ENDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Back to the idle state: nothing is animating. */
    public void reset() {
        invalidate();
    }
}
