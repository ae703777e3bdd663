/*
 * Displays a doodle message in the chat list, with a static thumbnail in ivImage and an animated
 * replay in doodleLayout. setMessage decodes the message's user data and chooses a local,
 * encrypted or plain remote source. It then configures a DoodleAction through DoodleGlide and
 * stores that action as the layout's tag, and playDoodle later reads the tag back to start or stop
 * playback. The holder listens to download progress to toggle the spinner and shows an error for
 * one specific failure reason. initDoodle connects a DoodleDelegate and the layout in both
 * directions, and a play listener swaps which of the two views is visible.
 */
package com.zenrimex.cyvabex.im.viewholder;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenrimex.cyvabex.bean.ImDoodleInfo;
import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.doodle.DoodleData;
import com.zenrimex.cyvabex.doodle.DoodleDelegate;
import com.zenrimex.cyvabex.doodle.DoodleDelegateData;
import com.zenrimex.cyvabex.doodle.DoodleLayout;
import com.zenrimex.cyvabex.doodle.DoodleListenerAdapter;
import com.zenrimex.cyvabex.doodle.loader.DoodleAction;
import com.zenrimex.cyvabex.doodle.loader.DoodleGlide;
import com.zenrimex.cyvabex.doodle.loader.OnDoodleRequestListener;
import com.zenrimex.cyvabex.exception.MtcException;
import com.zenrimex.cyvabex.im.ChatSupportFragment;
import com.zenrimex.cyvabex.loader.EncryptedUtilsKt;
import com.zenrimex.cyvabex.loader.GlideApp;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.cyvabex.R;

import java.util.List;

import org.json.JSONException;

public class DoodleMessageHolder extends MessageHolder implements OnDoodleRequestListener {

    @BindView
    public ImageView ivImage;

    @BindView
    public ProgressBar pbDownloading;

    @BindView
    public DoodleLayout doodleLayout;

    @BindView
    public VectorCompatTextView tvError;

    /**
     * Square edge in pixels from im_image_max_size, used for the thumbnail size, the delegate and
     * the sticker scale.
     */
    public final int size;
    public DoodleDelegate doodleDelegate;

    public DoodleMessageHolder(View itemView, int offsetScreen, ChatSupportFragment fragment, RecyclerView chatListView) {
        // pbDownloading is read right after super returns, so it must already be bound at that
        // point.
        super(itemView, offsetScreen, fragment, chatListView);
        //noinspection deprecation
        Drawable drawable = pbDownloading.getIndeterminateDrawable();
        if (drawable != null) {
            //noinspection deprecation
            drawable.setColorFilter(
                    Color.parseColor("#bdbdbd"),
                    PorterDuff.Mode.SRC_ATOP);
        }

        size = getContext().getResources().getDimensionPixelSize(R.dimen.im_image_max_size);

        // size is assigned before this call because initDoodle creates the delegate with it.
        initDoodle(size);
    }

    @Override
    public void setMessage(CallLog callLog, boolean isMutipleChoice) throws JSONException {
        super.setMessage(callLog, isMutipleChoice);

        // The error label is reset on each bind because a recycled holder may still show it from
        // an earlier message.
        tvError.setVisibility(View.GONE);

        ImDoodleInfo doodleInfo = JSONHelper.fromJson(callLog.getUserData(), ImDoodleInfo.class);
        // Absent or undecodable user data leaves the item in a loading state: the spinner is shown
        // and any earlier Glide image is cleared from ivImage.
        if (doodleInfo == null) {
            pbDownloading.setVisibility(View.VISIBLE);
            GlideApp.with(getContext()).clear(ivImage);
            return;
        }

        pbDownloading.setVisibility(View.GONE);
        // The scale is the display size in dp divided by the doodle's own size. For example, 600
        // px at density 3 is 200 dp, and a doodle size of 400 gives 0.5.
        doodleLayout.setStickerDefaultScale((float) ExtendContextKt.px2dp(getContext(), size) / doodleInfo.getSize());
        DoodleAction doodleAction;
        // A local file takes priority over the encrypted URL, which takes priority over the plain
        // URL. The encrypted URL is loaded through the content URI built from it.
        if (!TextUtils.isEmpty(doodleInfo.getLocalPath())) {
            doodleAction = DoodleGlide.get().loadFilePath(doodleInfo.getLocalPath());
        } else if (!TextUtils.isEmpty(doodleInfo.getEncryptedUrl())) {
            doodleAction = DoodleGlide.get().loadRemoteUri(EncryptedUtilsKt.getEncryptedContentUri(doodleInfo.getEncryptedUrl()));
        } else {
            doodleAction = DoodleGlide.get().loadRemoteUri(doodleInfo.getUrl());
        }
        if (!TextUtils.isEmpty(doodleInfo.getImagePath())) {
            doodleAction.setThumbnail(doodleInfo.getImagePath());
        }
        doodleAction.setThumbnailSize(size, size)
                .setJsonSize(doodleInfo.getSize())
                .setExpireTime(doodleInfo.getFileExpiryDate())
                .setDownloadListener(this)
                .into(doodleLayout, ivImage);
        // The tag carries the current action to playDoodle and is replaced on each bind that
        // reaches this point.
        doodleLayout.setTag(doodleAction);
    }

    @Override
    public void onDoodleRequestDownload() {
        pbDownloading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDoodleRequestDownloadComplete() {
        pbDownloading.setVisibility(View.GONE);
    }

    @Override
    public void onDoodleRequestException(Throwable e) {
        if (e instanceof MtcException) {
            int reason = ((MtcException) e).getReason();
            // Only an MtcException with reason -158 switches to the error label. Other failures
            // change nothing here, so the spinner may stay visible.
            if (reason == -158) {
                pbDownloading.setVisibility(View.GONE);
                tvError.setVisibility(View.VISIBLE);
            }
        }
    }

    public void playDoodle(boolean isPlay) {
        Object tag = doodleLayout.getTag();
        // Nothing happens until setMessage has tagged the layout with an action.
        if (!(tag instanceof DoodleAction)) return;
        DoodleAction doodleAction = (DoodleAction) tag;
        doodleAction.play(doodleLayout, isPlay);
    }

    public final void initDoodle(int size) {
        doodleDelegate = new DoodleDelegate(getContext(), size);
        // Undo and redo are ignored. The other callbacks forward delegate output to the layout,
        // always passing false as the second argument.
        doodleDelegate.setCallback(new DoodleDelegate.Callback() {
            @Override
            public void onDoodleRedoAction(DoodleData doodleData) {
                // Do nothing
            }

            @Override
            public void onDoodleUndoAction(DoodleData doodleData) {
                // Do nothing
            }

            @Override
            public void onDoodleBrushAction(@Nullable DoodleData doodleData) {
                doodleLayout.onDoodleBrushAction(doodleData, false);
            }

            @Override
            public void onDoodleAction(@Nullable DoodleData doodleData) {
                doodleLayout.onDoodleAction(doodleData, false);
            }

            @Override
            public void onDoodleCleanAction() {
                doodleLayout.onDoodleCleanAction();
            }

            @Override
            public void onDoodleObjectAction(@Nullable DoodleData doodleData) {
                doodleLayout.onDoodleObjectAction(doodleData, false);
            }

            @Override
            public void onDoodleObjectDeleteAction(@Nullable DoodleData doodleData) {
                doodleLayout.onDoodleObjectDeleteAction(doodleData, false);
            }
        });

        // The layout stores and reads its data through the delegate. Parsing hands the resulting
        // list back through callbackDoodleData, which reaches the layout through the callback set
        // above.
        doodleLayout.setDoodleListener(new DoodleListenerAdapter() {
            @Override
            public void onDelegateSetData(DoodleDelegateData data) {
                doodleDelegate.setDoodleData(data);
            }

            @Override
            public DoodleDelegateData onDelegateGetData() {
                return doodleDelegate.getDoodleData();
            }

            @Override
            public void onDelegateParseData(String doodle, String version) {
                List<DoodleData> doodleDataList = doodleDelegate.parseDoodleData(doodle, version);
                doodleDelegate.callbackDoodleData(doodleDataList);
            }
        });

        // Starting playback hides the thumbnail and shows the layout, and stopping reverses this.
        // Completion changes neither view.
        doodleLayout.setMovesPlayListener(new DoodleLayout.MovesPlayListener() {
            @Override
            public void onStartPlay() {
                ivImage.setVisibility(View.GONE);
                doodleLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopPlay() {
                doodleLayout.setVisibility(View.GONE);
                ivImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCompletePlay() {
            }
        });
    }
}
