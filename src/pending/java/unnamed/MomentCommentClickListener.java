package unnamed;

import android.view.View;

import com.zenrimex.cyvabex.moment.view.MomentCommentFlexboxLayout;

import java.util.List;

public final class MomentCommentClickListener implements View.OnClickListener {
    public final int type;
    public final MomentCommentFlexboxLayout layout;

    public MomentCommentClickListener(MomentCommentFlexboxLayout layout, int i) {
        this.type = i;
        this.layout = layout;
    }

    @Override
    public final void onClick(View view) {
        // Type 0 handles a click on the moment itself, any other type a click on one comment child.
        switch (this.type) {
            case 0:
                MomentCommentFlexboxLayout layout = this.layout;
                CommentCallback callback = layout.callBack;
                if (callback != null) {
                    // Fails with a NullPointerException if the clicked view is null, before any
                    // callback is reached.
                    view.getClass();
                    // Through the layout's callback (R8 had inlined its one implementation, the
                    // other version's list adapter calling its fragment with the item and index 0).
                    callback.onMomentChildClick(view);
                }
                return;
            default:
                MomentCommentFlexboxLayout layout2 = this.layout;
                CommentCallback callback2 = layout2.callBack;
                if (callback2 != null) {
                    List<Comment> commentList = layout2.commentList;
                    if (commentList != null) {
                        // The clicked child's position in the layout selects its comment, so
                        // children and list entries must stay in the same order.
                        int indexOfChild = layout2.indexOfChild(view);
                        // Clicks on views that are not children, or on positions past the end of
                        // the list, are ignored.
                        if (indexOfChild != -1 && indexOfChild < commentList.size()) {
                            view.getClass();
                            Comment comment = commentList.get(indexOfChild);
                            callback2.onCommentChildClick(view, comment);
                        }
                    }
                }
                return;
        }
    }
}
