/*
 * Loads a cover image into an ImageView once that view has been laid out, so the request can be
 * sized to the view's measured width and height. The constructor chosen sets the mode. Mode 0
 * keeps a JTChatsListAdapter and builds a new GradientDrawable placeholder coloured from the
 * adapter's context. Mode 1 keeps a MediaCardViewHolder and reuses that holder's background
 * drawable as the placeholder. Both paths resolve the URL from link.cover through
 * OSSUtilsKt.guessUrl and center-crop the result into coverView.
 */
package unnamed;

import com.zenrimex.cyvabex.loader.GlideApp;
import com.zenrimex.cyvabex.oss.OSSUtilsKt;
import com.zenrimex.cyvabex.loader.GlideRequests;
import com.zenrimex.cyvabex.loader.GlideRequest;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ROLink;
import com.zenrimex.cyvabex.im.JTChatsListAdapter;
import com.cyvabex.R;

public final class CoverImageLayoutListener implements View.OnLayoutChangeListener {
    /**
     * Picks the branch in onLayoutChange: 0 comes from the adapter constructor and 1 from the
     * view-holder constructor.
     */
    public final int mode;
    public final ImageView coverView;
    public final ROLink link;
    public final CallLog callLog;
    /**
     * Holds a JTChatsListAdapter in mode 0 or a MediaCardViewHolder in mode 1, and onLayoutChange
     * casts it according to mode.
     */
    public final Object holder;

    public CoverImageLayoutListener(ImageView coverView, ROLink link, CallLog callLog, JTChatsListAdapter adapter) {
        this.mode = 0;
        this.coverView = coverView;
        this.link = link;
        this.callLog = callLog;
        this.holder = adapter;
    }

    public CoverImageLayoutListener(MediaCardViewHolder viewHolder, ROLink link, CallLog callLog, ImageView coverView) {
        this.mode = 1;
        this.holder = viewHolder;
        this.link = link;
        this.callLog = callLog;
        this.coverView = coverView;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int mode = this.mode;
        ImageView coverView = this.coverView;
        CallLog callLog = this.callLog;
        ROLink link = this.link;
        Object holder = this.holder;
        switch (mode) {
            case 0:
                // Detaching first makes the load run once per registration, on the first layout
                // pass, instead of on every later layout change.
                view.removeOnLayoutChangeListener(this);
                GlideRequests viewRequests = GlideApp.with(coverView);
                String coverUrl = OSSUtilsKt.guessUrl(link.cover);
                String uid = callLog.getUid();
                // The uid is only read to be null-checked: getClass throws NullPointerException
                // when the call log has no uid, before any request is built.
                uid.getClass();
                GlideRequest coverRequest = viewRequests.load(coverUrl);
                GradientDrawable placeholder = new GradientDrawable();
                int color = JTChatsListAdapter.getAdapterContext((JTChatsListAdapter) holder).getColor(R.color.color_request);
                placeholder.setColor(color);
                // override needs the measured size, which is only known after layout; that is why
                // the load waits for this callback.
                coverRequest.placeholder(placeholder).override(coverView.getMeasuredWidth(), coverView.getMeasuredHeight()).centerCrop().into(coverView);
                return;
            default:
                view.removeOnLayoutChangeListener(this);
                MediaCardViewHolder viewHolder = (MediaCardViewHolder) holder;
                // Glide is bound to the item view's context here, while mode 0 binds it to the
                // ImageView itself.
                GlideRequests contextRequests = GlideApp.with(viewHolder.itemView.getContext());
                String holderCoverUrl = OSSUtilsKt.guessUrl(link.cover);
                String holderUid = callLog.getUid();
                holderUid.getClass();
                GlideRequest holderRequest = contextRequests.load(holderCoverUrl);
                // The holder's drawable is read through getValue(), cast to GradientDrawable and
                // passed directly as the placeholder instead of building a new one.
                GradientDrawable background = (GradientDrawable) viewHolder.backgroundDrawable.getValue();
                holderRequest.placeholder(background).override(coverView.getMeasuredWidth(), coverView.getMeasuredHeight()).centerCrop().into(coverView);
                return;
        }
    }
}
