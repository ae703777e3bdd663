/*
 * Binds a video chat message: it reads a JSON object from the call log's content and sizes the
 * thumbnail layout. It also loads the local thumbnail image and shows the duration, and chooses
 * the status icon. Numeric duration and size fields are preferred, and the older preformatted
 * strings are used when those are missing or zero.
 */
package com.zenrimex.cyvabex.im.viewholder;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.format.JtFormatter;
import com.zenrimex.cyvabex.im.ChatSupportFragment;
import com.zenrimex.cyvabex.im.view.IMVideoLayout;
import com.zenrimex.cyvabex.loader.ImageLoader;
import com.zenrimex.cyvabex.loader.JTImageLoader;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.utils.TimeUtils;
import com.cyvabex.R;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoMessageHolder extends MessageHolder {

    public final IMVideoLayout mIMVideoLayout;

    public VideoMessageHolder(View itemView, int style, ChatSupportFragment fragment, RecyclerView recyclerView) {
        super(itemView, style, fragment, recyclerView);
        mIMVideoLayout = (IMVideoLayout) contentView;
    }

    @Override
    public void setMessage(CallLog callLog, boolean choiceMode) throws JSONException {
        super.setMessage(callLog, choiceMode);

        String duration;
        String fileSize;
        JSONObject thumbnailJsonInfo = new JSONObject(callLog.getContent());
        // The "duration" field is in seconds; multiplying by 1000 gives the milliseconds that
        // makeTimeString takes. For example, 75 becomes 75000. A missing or zero value falls back
        // to the "movieTime" string as stored.
        long durationS = thumbnailJsonInfo.optInt("duration") * 1000;
        if (durationS > 0) {
            duration = TimeUtils.makeTimeString(getContext(), durationS);
        } else {
            duration = thumbnailJsonInfo.optString("movieTime");
        }
        long size = thumbnailJsonInfo.optLong("size");
        if (size > 0) {
            fileSize = JtFormatter.formatFileSize(size);
        } else {
            fileSize = thumbnailJsonInfo.optString("movieSize");
        }

        String imagePath = thumbnailJsonInfo.optString("thumbnailLocalPath");
        // Missing thumbnail dimensions become 0 before the dp-to-px step. getThumbnailFitSize then
        // returns the width and height used for both the layout and the image request.
        int width = ExtendContextKt.dp2px(getContext(), thumbnailJsonInfo.optInt("thumbnailWidth", 0));
        int height = ExtendContextKt.dp2px(getContext(), thumbnailJsonInfo.optInt("thumbnailHeight", 0));
        int[] imgSize = ImageLoader.getThumbnailFitSize(getContext(), width, height);

        final int finalWidth = imgSize[0];
        final int finalHeight = imgSize[1];
        ViewGroup.LayoutParams lp = mIMVideoLayout.getLayoutParams();
        lp.width = finalWidth;
        lp.height = finalHeight;
        mIMVideoLayout.setLayoutParams(lp);

        JTImageLoader.Companion_2.loadIMThumbnail(
                "", Uri.fromFile(new File(imagePath)).toString(), "", finalWidth, finalHeight, mIMVideoLayout.ivThumbnail, true);
        mIMVideoLayout.tvDuration.setText(duration);
        // With state 100 and no known file size, resource 0 clears the status icon. Every other
        // case shows the theme's play icon.
        if (callLog.getState() == 100 && TextUtils.isEmpty(fileSize)) {
            mIMVideoLayout.ivStatus.setImageResource(0);
        } else {
            mIMVideoLayout.ivStatus.setImageResource(ExtendContextKt.getAttrResId(getContext(), R.attr.icIMPlay));
        }

        mIMVideoLayout.bindCallLogLifeCycle(callLog.getLogId());
    }
}
