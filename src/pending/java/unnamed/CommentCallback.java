package unnamed;

import android.view.View;

/**
 * MomentCommentFlexboxLayout's click callback: a click on the layout's "more" row (the moment
 * itself) or on one comment row. The implementation holds the moment it was set for.
 */
public interface CommentCallback {
    void onMomentChildClick(View view);

    /**
     * comment is the clicked row's own comment, so one callback serves every row.
     */
    void onCommentChildClick(View view, Comment comment);
}
