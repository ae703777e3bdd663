/*
 * Works out one usable dimension for a view, preferring its layout parameter, then its laid-out
 * size, then a cached screen size, and giving 0 when none applies.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;

import com.zenrimex.cyvabex.view.MultipleImageView;

import java.util.ArrayList;

public final class ViewSizeResolver {
    /**
     * Shared by all instances and filled once from the default display.
     */
    public static Integer screenSize;
    public final View view;
    public final ArrayList pending = new ArrayList<>();
    public final boolean layoutRequestFlag = true;
    public SizeCallback callback;

    public ViewSizeResolver(MultipleImageView view) {
        this.view = view;
    }

    public final int resolveSize(int viewSize, int paramSize, int paddingSize) {
        // For example paramSize 300 with padding 20 gives 280, while match_parent (-1) or
        // wrap_content (-2) go negative and fall through.
        int adjustedParamSize = paramSize - paddingSize;
        if (adjustedParamSize > 0) {
            return adjustedParamSize;
        }
        // With layoutRequestFlag always true, the view's own size is used only while no layout is
        // pending.
        if (!this.layoutRequestFlag || !this.view.isLayoutRequested()) {
            int adjustedViewSize = viewSize - paddingSize;
            if (adjustedViewSize > 0) {
                return adjustedViewSize;
            }
            // wrap_content with no pending layout: fall back to the longer screen side
            if (!this.view.isLayoutRequested() && paramSize == -2) {
                Context context = this.view.getContext();
                if (screenSize == null) {
                    Display defaultDisplay = AudioManagerProvider.getWindowManager(context).getDefaultDisplay();
                    Point point = new Point();
                    defaultDisplay.getSize(point);
                    screenSize = Math.max(point.x, point.y);
                }
                // The screen size is returned without removing padding; a 1080 by 1920 display
                // gives 1920.
                return screenSize;
            }
        }
        // 0 means the size is not known yet
        return 0;
    }
}
