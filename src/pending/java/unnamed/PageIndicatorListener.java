/*
 * Reacts to page selection by updating a page indicator, with kind choosing which one. Kind 0
 * treats the target as a CallMainFragment and redraws its indicatorViews, and any other kind
 * treats it as a DoodleEmojiPanel and forwards the position to its pager's indicator adapter. The
 * target is cast on every call, so a mismatched kind and target fail there with
 * ClassCastException.
 */
package unnamed;

import android.widget.ImageView;

import com.zenrimex.cyvabex.call.main.CallMainFragment;
import com.zenrimex.cyvabex.doodle.stickerlist.DoodleEmojiIndicatorAdapter;

import java.util.ArrayList;

public final class PageIndicatorListener extends PageChangeCallback {
    public final int kind;
    public final Object target;

    public PageIndicatorListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onPageSelected(int position) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                CallMainFragment callMainFragment = (CallMainFragment) obj;
                ArrayList arrayList = callMainFragment.indicatorViews;
                for (int i2 = 0; i2 < arrayList.size(); i2++) {
                    // Exactly the view at the selected position gets the first image and every
                    // other view gets the second; a position past the list end leaves all views on
                    // the second.
                    if (i2 == position) {
                        ((ImageView) arrayList.get(i2)).setImageResource(2131231630);
                    } else {
                        ((ImageView) arrayList.get(i2)).setImageResource(2131231629);
                    }
                }
                return;
            default:
                DoodleEmojiPager pager = ((DoodleEmojiPanel) obj).pager;
                // A missing pager or indicator adapter makes the selection a no-op.
                if (pager == null) {
                    return;
                }
                DoodleEmojiIndicatorAdapter doodleEmojiIndicatorAdapter = pager.indicator.adapter;
                if (doodleEmojiIndicatorAdapter == null) {
                    return;
                }
                doodleEmojiIndicatorAdapter.selectPosition(position);
                return;
        }
    }
}
