/*
 * Binds one doodle message row in a chat list and keeps it in step with its own load. The
 * constructor connects a DoodleDelegate and the DoodleLayout in both directions, and lets moves
 * playback swap the thumbnail for the live layout. Each bind first cancels the DoodleAction left
 * in the layout's tag by the previous bind, then sizes the container and starts a new load. It
 * stores the new action in the same tag, so at most one load per row is tracked. The holder is
 * also the load's listener, so download progress and one specific failure drive the progress bar
 * and error text.
 */
package unnamed;

import com.cyvabex.R;
import android.content.Context;
import android.text.TextUtils;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.doodle.DoodleData;
import com.zenrimex.cyvabex.doodle.DoodleDelegate;
import com.zenrimex.cyvabex.doodle.DoodleDelegateData;
import com.zenrimex.cyvabex.doodle.DoodleLayout;
import com.zenrimex.cyvabex.doodle.DoodleListenerAdapter;
import com.zenrimex.cyvabex.doodle.loader.DoodleAction;
import com.zenrimex.cyvabex.doodle.loader.DoodleGlide;
import com.zenrimex.cyvabex.doodle.loader.OnDoodleRequestListener;
import com.zenrimex.cyvabex.im.viewholder.CallLogViewHolder;
import com.zenrimex.cyvabex.view.VectorCompatTextView;

import org.json.JSONException;

/**
 * Chat row that shows a doodle message, sizing its container from the file's dimensions and
 * loading it through the doodle loader (DoodleGlide).
 */
public final class DoodleMessageViewHolder extends CallLogViewHolder
                                           implements OnDoodleRequestListener {

    public final ImageView thumbnailView;
    public final ProgressBar progressBar2;
    public final DoodleLayout doodleLayout;
    public final VectorCompatTextView errorText;
    /**
     * Pixel size of dimen_n3; it sets the delegate's size, the longer side of a fitted container
     * and the divisor for the layout's scale.
     */
    public final int thumbnailSize;
    /**
     * Owns the doodle data for this row; the layout reads and writes it only through the listener
     * set below.
     */
    public final DoodleDelegate doodlePlayer;

    public DoodleMessageViewHolder(View itemView, int i, ChatSupportFragment callback, RecyclerView recyclerView) {
        super(itemView, i, callback, recyclerView);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_image);
        this.thumbnailView = imageView;
        ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.pbDownloading);
        this.progressBar2 = progressBar;
        DoodleLayout doodleLayout = (DoodleLayout) itemView.findViewById(R.id.doodle_layout);
        this.doodleLayout = doodleLayout;
        VectorCompatTextView vectorCompatTextView = (VectorCompatTextView) itemView.findViewById(R.id.tv_error);
        this.errorText = vectorCompatTextView;
        // The same value is kept in thumbnailSize and passed to fitDoodleSize on every bind, so
        // the delegate and the fitted container share one reference size.
        int n3 = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dimen_n3);
        this.thumbnailSize = n3;
        Context context = itemView.getContext();
        // R8's DoodleManager with DoodleCallbackLambda #6 and DoodleListenerLambda #1 (exist nowhere) is
        // the program's DoodleDelegate wired as the chat's other doodle row does it (DoodleMessageHolder
        // .initDoodle): parsed strokes go to the layout, the layout's data requests to the delegate.
        DoodleDelegate doodleManager = new DoodleDelegate(context, n3);
        this.doodlePlayer = doodleManager;
        // Redo and undo are ignored here; every other callback is forwarded to the layout, with
        // false passed wherever the layout method takes a second argument.
        doodleManager.setCallback(new DoodleDelegate.Callback() {
            @Override
            public void onDoodleRedoAction(DoodleData doodleData) {
            }

            @Override
            public void onDoodleUndoAction(DoodleData doodleData) {
            }

            @Override
            public void onDoodleBrushAction(DoodleData doodleData) {
                doodleLayout.onDoodleBrushAction(doodleData, false);
            }

            @Override
            public void onDoodleAction(DoodleData doodleData) {
                doodleLayout.onDoodleAction(doodleData, false);
            }

            @Override
            public void onDoodleCleanAction() {
                doodleLayout.onDoodleCleanAction();
            }

            @Override
            public void onDoodleObjectAction(DoodleData doodleData) {
                doodleLayout.onDoodleObjectAction(doodleData, false);
            }

            @Override
            public void onDoodleObjectDeleteAction(DoodleData doodleData) {
                doodleLayout.onDoodleObjectDeleteAction(doodleData, false);
            }
        });
        doodleLayout.setDoodleListener(new DoodleListenerAdapter() {
            @Override
            public void onDelegateSetData(DoodleDelegateData data) {
                doodleManager.setDoodleData(data);
            }

            @Override
            public DoodleDelegateData onDelegateGetData() {
                return doodleManager.getDoodleData();
            }

            @Override
            public void onDelegateParseData(String doodle, String version) {
                // Parsing and delivery happen in one call, so the parsed result reaches
                // callbackDoodleData without being stored in between.
                doodleManager.callbackDoodleData(doodleManager.parseDoodleData(doodle, version));
            }
        });
        // MovesPlayLambda #2 (R8-merged, exists nowhere): while the moves replay the layout replaces
        // the thumbnail, as the chat lists' doodle rows (ChatListAdapter, DoodleMessageHolder) swap them.
        doodleLayout.setMovesPlayListener(new MovesPlayListener() {
            @Override
            public void start() {
                thumbnailView.setVisibility(View.GONE);
                doodleLayout.setVisibility(View.VISIBLE);
            }

            // Ending playback restores the static thumbnail, so a row that is not replaying shows
            // only the image.
            @Override
            public void stop() {
                thumbnailView.setVisibility(View.VISIBLE);
                doodleLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Counterpart of onDoodleRequestDownload: the spinner shown when a download starts is hidden
     * when it completes.
     */
    @Override
    public final void onDoodleRequestDownloadComplete() {
        this.progressBar2.setVisibility(View.GONE);
    }

    @Override
    public final void onDoodleRequestException(Throwable throwable) {
        // Only an ApiException with code -135 changes the row; any other throwable leaves the
        // progress bar and error text as they are.
        if (throwable instanceof ApiException && ((ApiException) throwable).code == -135) {
            this.progressBar2.setVisibility(View.GONE);
            this.errorText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shown when the loader reports that a download has started; bind itself hides the spinner
     * whenever a file URL is present.
     */
    @Override
    public final void onDoodleRequestDownload() {
        this.progressBar2.setVisibility(View.VISIBLE);
    }

    @Override
    public final void bind(CallLog callLog, boolean userVisible) throws JSONException {
        // The base class binds its shared parts first; everything below touches only the doodle
        // views.
        super.bind(callLog, userVisible);
        DoodleLayout doodleLayout = this.doodleLayout;
        // The tag holds the DoodleAction stored by the previous bind; cancelling it keeps a
        // recycled row from receiving the earlier message's doodle.
        Object object = doodleLayout.getTag();
        if (object instanceof DoodleAction) {
            ((DoodleAction) object).cancel();
        }
        // Cleared before the null-URL return below, so a row without a file keeps no stale action
        // to cancel later.
        doodleLayout.setTag(null);
        // Resets an error that an earlier message may have shown through onDoodleRequestException.
        this.errorText.setVisibility(View.GONE);
        ROFileUrl rOFileUrl = callLog.realmGet$fileUrl();
        View view = this.itemView;
        int n = this.thumbnailSize;
        // Runs even when the URL is null; fitDoodleSize then falls back to the default square
        // size.
        Size size = fitDoodleSize(view, doodleLayout, rOFileUrl, n);
        ImageView thumbnailView = this.thumbnailView;
        View progressView = this.progressBar2;
        // With no file URL there is nothing to load: the spinner stays visible and Glide clears
        // the ImageView, so the old message's image does not linger.
        if (rOFileUrl == null) {
            progressView.setVisibility(View.VISIBLE);
            com.bumptech.glide.Glide.with(this.itemView.getContext()).clear(thumbnailView);
            return;
        }
        progressView.setVisibility(View.GONE);
        // Sticker scale is thumbnailSize converted to dp, divided by the file's size value; that
        // value is also passed as the JSON size below.
        doodleLayout.setStickerDefaultScale((float) ViewDragCallback.pxToDp(n) / rOFileUrl.getSize());
        DoodleAction doodleTask;
        // A local URI is preferred; the remote URL is used only when it is empty.
        if (!TextUtils.isEmpty(rOFileUrl.getLocalUriString())) {
            doodleTask = DoodleGlide.get().loadFilePath(rOFileUrl.getLocalUriString());
        } else {
            doodleTask = DoodleGlide.get().loadRemoteUri(FileUrlChecker.resolveUrl(rOFileUrl));
        }
        // A preview path is attached only when present; otherwise the action has no thumbnail path
        // set.
        if (!TextUtils.isEmpty(rOFileUrl.getPreviewFilePath())) {
            doodleTask.setThumbnail(rOFileUrl.getPreviewFilePath());
        }
        // The loader holds this holder weakly, so a pending load does not keep a recycled holder
        // alive.
        doodleTask.setThumbnailSize(size.getWidth(), size.getHeight())
                .setJsonSize((int) rOFileUrl.getSize())
                .setExpireTime(rOFileUrl.getFileExpiryDate())
                .setDownloadListener(this)
                .into(doodleLayout, thumbnailView);
        // Saved so the next bind on this holder can cancel the action before starting another.
        doodleLayout.setTag(doodleTask);
    }

    /**
     * Sizes the doodle_container view in place and scales the layout, returning the size the
     * loader uses for the thumbnail. The caller's itemView must contain doodle_container.
     */
    public static Size fitDoodleSize(View itemView, DoodleLayout doodleLayout, ROFileUrl fileUrl, int thumbnailSize) {
        Context context = itemView.getContext();
        int height = 0;
        int width;
        if (fileUrl == null) {
            width = 0;
        } else {
            width = fileUrl.getWidth();
        }
        if (fileUrl != null) {
            height = fileUrl.getHeight();
        }
        int doodleHeight;
        int doodleWidth;
        // A square file, or one with a missing or non-positive side, takes the else branch.
        if (width > 0 && height > 0 && width != height) {
            // the longer side gets thumbnailSize, the shorter one keeps the aspect ratio
            doodleHeight = Math.max(1, Math.round((float) (Math.min(width, height) * thumbnailSize) / Math.max(width, height)));
            // Example: 400x200 with thumbnailSize 300 gives a shorter side of round(200*300/400) =
            // 150, so the result is 300x150.
            if (width > height) {
                doodleWidth = thumbnailSize;
            } else {
                doodleWidth = doodleHeight;
            }
            // Example: 200x400 with thumbnailSize 300 first sets width to 150, then height to 300,
            // giving 150x300.
            if (height > width) {
                doodleHeight = thumbnailSize;
            }
        } else {
            // Fallback square whose side is the dimen_doodle_width resource.
            doodleWidth = context.getResources().getDimensionPixelSize(R.dimen.dimen_doodle_width);
            doodleHeight = doodleWidth;
        }
        // The LayoutParams object is changed and then set again, so the view applies the new width
        // and height.
        View findViewById = itemView.findViewById(R.id.doodle_container);
        ViewGroup.LayoutParams layoutParams = findViewById.getLayoutParams();
        layoutParams.width = doodleWidth;
        layoutParams.height = doodleHeight;
        findViewById.setLayoutParams(layoutParams);
        // In the fitted branch the longer side equals thumbnailSize, so this scale is always 1;
        // only the fallback square scales the layout, by its side divided by thumbnailSize.
        float f3 = (float) Math.max(doodleWidth, doodleHeight) / thumbnailSize;
        doodleLayout.setScaleX(f3);
        doodleLayout.setScaleY(f3);
        return new Size(doodleWidth, doodleHeight);
    }
}
