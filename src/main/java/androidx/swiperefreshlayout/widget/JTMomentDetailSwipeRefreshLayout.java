package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Body lost; written from its sites (MomentDetailBinding / moment_detail_support_fragment,
 * MomentDetailSupportFragment, SwipeAlphaAnimation): the moment detail page's pull-to-refresh, a
 * SwipeRefreshLayout placed in the library's package; its sites use the library's own members.
 */
public class JTMomentDetailSwipeRefreshLayout extends SwipeRefreshLayout {
    /**
     * For a refresh layout made in code.
     */
    public JTMomentDetailSwipeRefreshLayout(@NonNull Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument constructor, so moment_detail_support_fragment
     * needs it to inflate.
     */
    public JTMomentDetailSwipeRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
