/*
 * Previews a sticker in an anchored popup built from the sticker_popup layout. showSticker stores
 * the sticker and loads its local file into a Lottie view found lazily in the popup content,
 * bindView wires the reply and forward buttons to StickerClickListener, and onDismiss clears the
 * stored sticker. The popup window must exist before showSticker or the lazy view is first used.
 */
package unnamed;

import com.cyvabex.R;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.zenrimex.cyvabex.sticker.ROSticker;

public final class StickerPreviewPopup extends AnchoredPopupController {

    public StickerActionListener actionListener;
    public ROSticker sticker;
    public final kotlin.Lazy lottieHolder;

    public StickerPreviewPopup(Context context) {
        // Lazy, so the view lookup runs on first access and its result is then reused.
        this.lottieHolder = kotlin.LazyKt.lazy(() -> {
            PopupWindow popupWindow = this.popupWindow;
            // If popupWindow is null the call goes straight to findViewById on null, so the value
            // is only valid once the popup exists.
            return (LottieAnimationView) (popupWindow != null ? popupWindow.getContentView() : null).findViewById(2131362930);
        });
        // getClass rejects a null context before it is stored.
        context.getClass();
        this.context = context;
        this.anchor = null;
        this.layoutRes = R.layout.sticker_popup;
    }

    public final void showSticker(ROSticker sticker) {
        this.sticker = sticker;
        PopupWindow popup = this.popupWindow;
        // Throws when popupWindow is null, so showSticker needs a created popup; the request loads
        // the local URI with CacheStrategy.NONE.
        var request = ((ImageRequests) Glide.with((popup != null ? popup.getContentView() : null).getContext()))
                .load(sticker.getFileUrl().getLocalUriString())
                .diskCache(CacheStrategy.NONE);
        request.into((LottieAnimationView) lottieHolder.getValue());
    }

    @Override
    public final void bindView(View view, AnchoredPopupController popupController) {
        StickerPreviewPopup controller = (StickerPreviewPopup) popupController;
        view.getClass();
        // Mode 0 is attached to reply and mode 1 to forward, both bound to this popup.
        view.findViewById(R.id.reply_btn).setOnClickListener(new StickerClickListener(this, 0));
        view.findViewById(R.id.forward_mt).setOnClickListener(new StickerClickListener(this, 1));
    }

    @Override
    public final void onDismiss() {
        // Dropped on dismiss so a closed popup keeps no sticker reference.
        this.sticker = null;
        super.onDismiss();
    }
}
