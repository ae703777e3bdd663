package unnamed;

import com.cyvabex.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenrimex.cyvabex.bean.ImGifInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.im.viewholder.CallLogViewHolder;

import org.json.JSONException;

public final class GifMessageViewHolder extends CallLogViewHolder {

    public final ImageView gifImage;
    public final ViewGroup gifContainer;
    public final ImageView giphyLogo;
    public final TextView giphyLabel;
    public final ProgressBar progressBar4;

    public GifMessageViewHolder(View itemView, int type, ChatSupportFragment fragment, RecyclerView recyclerView) {
        super(itemView, type, fragment, recyclerView);
        gifImage = itemView.findViewById(R.id.iv_image);
        gifContainer = itemView.findViewById(R.id.rl_container_gif);
        giphyLogo = itemView.findViewById(R.id.iv_giphy);
        giphyLabel = itemView.findViewById(R.id.tv_giphy);
        progressBar4 = itemView.findViewById(R.id.pb_load);
    }

    @Override
    public final void bind(CallLog callLog, boolean scrolling) throws JSONException {
        super.bind(callLog, scrolling);

        ImGifInfo gifInfo = (ImGifInfo) JsonHelper.fromJsonClass(callLog.getUserData(), ImGifInfo.class);
        if (gifInfo == null) {
            return;
        }

        boolean isGiphy = "GIPHY".equals(gifInfo.getFrom());
        if (isGiphy) {
            giphyLogo.setImageResource(2131231830);
            String giphy = itemView.getContext().getString(2132017579);
            giphyLabel.setText(giphy);
        }

        int[] size = ImageLoader2.fitSize(ViewDragCallback.dpToPx(gifInfo.getWidth()),
                ViewDragCallback.dpToPx(gifInfo.getHeight()));
        int width = size[0];
        int height = size[1];
        ViewGroup.LayoutParams layoutParams = gifImage.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        gifImage.setLayoutParams(layoutParams);

        if (isGiphy) {
            gifContainer.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams containerLayoutParams = gifContainer.getLayoutParams();
            containerLayoutParams.width = width;
            gifContainer.setLayoutParams(containerLayoutParams);
        } else {
            gifContainer.setVisibility(View.GONE);
        }

        contentView.setTag(0);
        progressBar4.setVisibility(View.VISIBLE);

        ((GlideRequestManagerHandle) Glide.with(itemView.getContext()))
                .w(UrlNormalizer.normalizeUrl(gifInfo.getUrl()))
                .p0(width, height)
                .e0()
                .h0(2131231939)
                .l0(new LoadListener(this, 2))
                .R(gifImage);
    }
}
