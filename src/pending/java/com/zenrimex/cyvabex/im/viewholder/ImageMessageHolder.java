/*
 * Shows an image message. The content JSON gives the source URL, the local paths and the thumbnail
 * size; the view is sized from that thumbnail size, tied to the log id, and JTImageLoader loads
 * the picture. An encrypted URL, when present, takes precedence over the original URL. The
 * optional progress view is tied to the same log id.
 */
package com.zenrimex.cyvabex.im.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.im.ChatSupportFragment;
import com.zenrimex.cyvabex.im.view.IMImageMaskView;
import com.zenrimex.cyvabex.im.view.IMPercentView;
import com.zenrimex.cyvabex.loader.EncryptedUtilsKt;
import com.zenrimex.cyvabex.loader.ImageLoader;
import com.zenrimex.cyvabex.loader.JTImageLoader;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.utils.FileUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageMessageHolder extends MessageHolder {

    @BindView
    public IMPercentView progressView;
    /**
     * This is the content view itself, cast once in the constructor. The layout's content view
     * must be an IMImageMaskView, or construction throws ClassCastException.
     */
    public final IMImageMaskView ivImage;

    public ImageMessageHolder(View itemView, int layoutId, ChatSupportFragment fragment, RecyclerView rvChatLogs) {
        super(itemView, layoutId, fragment, rvChatLogs);
        ivImage = (IMImageMaskView) contentView;
    }

    @Override
    public void setMessage(CallLog callLog, boolean allowGif) throws JSONException {
        super.setMessage(callLog, allowGif);
        JSONObject jsonObject = new JSONObject(callLog.getContent());
        String imageUrl = jsonObject.has("encryptedUrl") ?
                EncryptedUtilsKt.getEncryptedContentUri(jsonObject.optString("encryptedUrl")) : jsonObject.optString("originalUrl");
        String thumbnailUrl = jsonObject.optString("thumbnailLocalPath");
        String imageLocalPath = jsonObject.optString("localPath");
        // Missing sizes default to 0. Like present sizes, they are treated as dp and converted to
        // pixels before getThumbnailFitSize picks the displayed size.
        int width = jsonObject.optInt("thumbnailWidth", 0);
        int height = jsonObject.optInt("thumbnailHeight", 0);
        width = ExtendContextKt.dp2px(getContext(), width);
        height = ExtendContextKt.dp2px(getContext(), height);

        int[] fitSize = ImageLoader.getThumbnailFitSize(getContext(), width, height);
        int fitWidth = fitSize[0];
        int fitHeight = fitSize[1];

        ViewGroup.LayoutParams params = ivImage.getLayoutParams();
        params.width = fitWidth;
        params.height = fitHeight;
        ivImage.setLayoutParams(params);
        ivImage.bindCallLogLifeCycle(callLog.getLogId());

        // This path is used only for the GIF test. It is the remote URL if set, otherwise the
        // thumbnail local path, otherwise the real path resolved from localPath. A non-GIF result
        // sets isFile to true.
        String guessPath = TextUtils.isEmpty(imageUrl) ? (
                !TextUtils.isEmpty(thumbnailUrl) ? thumbnailUrl : FileUtils.getRealPathFromUri(getContext(), imageLocalPath))
                : imageUrl;
        boolean isFile = !FileUtils.isGifFile(guessPath);
        JTImageLoader.Companion.loadIMThumbnail(thumbnailUrl, imageLocalPath, imageUrl, fitWidth, fitHeight, ivImage, isFile);

        if (progressView != null) {
            progressView.bindCallLogLifeCycle(callLog.getLogId());
        }
    }
}
