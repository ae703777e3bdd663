/*
 * Binds one chat row that shows media. The media is a file attached to the call log, a Lottie JSON
 * sticker or a drawable sticker, and the row falls back to the log's text when no sticker resource
 * is found. bind lets the parent class bind first and then takes one path. For a file, it sets the
 * cover views from the log's parental-control state, builds a cache key, picks a URL and loads it
 * with Glide into animationView. The key is stored as a tag on imageView so that a rebind with the
 * same key can skip the spinner and blur-size stage. setContentVisible, applySize and resetViews
 * are the shared helpers every path uses.
 */
package unnamed;

import com.cyvabex.R;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.cyvabex.ui.MtcThemeColor;
import com.zenrimex.cyvabex.im.sticker.StickerUtils;
import com.zenrimex.cyvabex.loader.GlideApp;
import com.zenrimex.cyvabex.loader.GlideRequest;
import android.graphics.drawable.Drawable;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.im.view.IMPercentView;
import com.zenrimex.cyvabex.im.viewholder.CallLogViewHolder;
import com.zenrimex.cyvabex.sticker.ROImSticker;

import org.json.JSONException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import java.util.UUID;
import android.content.res.Resources;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class MediaMessageViewHolder extends CallLogViewHolder {

    public final TextView messageText;
    public final LottieAnimationView animationView;
    public final AppCompatImageView imageView;
    public final ProgressBar progressBar3;
    /**
     * These four views are nullable because findViewById returns null when the layout for this
     * row's view type lacks them, so every use below checks for null first.
     */
    public final @Nullable View overlayView;
    public final @Nullable IMPercentView percentView;
    public final @Nullable AppCompatImageView statusIcon2;
    public final @Nullable AppCompatTextView durationText;

    public MediaMessageViewHolder(@NonNull View itemView, int itemViewType, @NonNull ChatSupportFragment adCallback, @NonNull RecyclerView rv) {
        super(itemView, itemViewType, adCallback, rv);
        messageText = itemView.findViewById(R.id.message_text);
        // View type 21 gets the incoming bubble background; every other type gets the outgoing
        // one.
        messageText.setBackground(itemViewType == 21 ? MtcThemeColor.getImIncomingBubbleDrawable(this.itemView.getContext()) : MtcThemeColor.getImOutgoingBubbleDrawable(this.itemView.getContext()));

        animationView = itemView.findViewById(R.id.animation_view);
        imageView = itemView.findViewById(R.id.image_view);
        progressBar3 = itemView.findViewById(R.id.progress_bar3);

        View placeholderView = itemView.findViewById(R.id.video_placeholder);
        if (placeholderView != null) {
            // The placeholder is tinted only when the layout has it; overlayView holds the same
            // view or null.
            placeholderView.setBackgroundColor(this.itemView.getContext().getColor(R.color.white_100_to_gray_900));
        }
        this.overlayView = placeholderView;
        this.percentView = itemView.findViewById(R.id.imPercentView);
        this.statusIcon2 = itemView.findViewById(R.id.status_icon2);
        this.durationText = itemView.findViewById(R.id.duration);
    }

    @Override
    public final void bind(@NonNull CallLog callLog, boolean hasTime) throws JSONException {
        super.bind(callLog, hasTime);
        ROImSticker sticker = callLog.getSticker();
        // With neither a sticker nor a file there is nothing to show, so the cached key is reset
        // to "" and any pending Glide load on animationView is cleared. Without the reset, a later
        // file bind could wrongly match a stale key.
        if (sticker == null && callLog.realmGet$fileUrl() == null) {
            imageView.setTag(R.id.image_view, "");
            GlideApp.with(itemView.getContext()).clear(animationView);
            return;
        }

        if (callLog.realmGet$fileUrl() != null) {
            // The flag is true only when the cover placeholder ends up visible. It stays false
            // when the cover feature is off.
            // (ProgressFlag: R8's boolean holder, as Kotlin's own.)
            Ref.BooleanRef progressFlag = new Ref.BooleanRef();

            // Cover views depend on the log's state and direction
            if (BuildFlags.sensitivityControlEnabled) {
                View ph = this.overlayView;
                View pb = this.percentView;
                View sc = this.statusIcon2;
                AppCompatTextView dr = this.durationText;

                // Parental-control state picks the cover layout. For state 1, an incoming log
                // shows the cover and the percent view, while an outgoing log hides everything.
                // States 6, 3 and 4 show the cover, status icon and duration but hide the percent
                // view. Every other state hides all four views.
                int pc = callLog.getParentalControl();
                if (pc == 1) {
                    if (callLog.isIncoming()) {
                        if (ph != null) ph.setVisibility(View.VISIBLE);
                        if (pb != null) pb.setVisibility(View.VISIBLE);
                        if (sc != null) sc.setVisibility(View.GONE);
                        if (dr != null) dr.setVisibility(View.GONE);

                        // The sensitivity check is launched only when one is not already pending,
                        // so repeated binds of the same row do not start duplicate checks.
                        if (!SensitiveCallLogKt.isPending(callLog)) {
                            SensitiveCallLogKt.launchSensitiveCheck(callLog);
                        }
                    } else {
                        if (ph != null) ph.setVisibility(View.GONE);
                        if (pb != null) pb.setVisibility(View.GONE);
                        if (sc != null) sc.setVisibility(View.GONE);
                        if (dr != null) dr.setVisibility(View.GONE);
                    }
                } else if (pc == 6
                        || pc == 3
                        || pc == 4) {
                    if (ph != null) ph.setVisibility(View.VISIBLE);
                    if (pb != null) pb.setVisibility(View.GONE);
                    if (sc != null) sc.setVisibility(View.VISIBLE);
                    if (dr != null) dr.setVisibility(View.VISIBLE);
                } else {
                    if (ph != null) ph.setVisibility(View.GONE);
                    if (pb != null) pb.setVisibility(View.GONE);
                    if (sc != null) sc.setVisibility(View.GONE);
                    if (dr != null) dr.setVisibility(View.GONE);
                }
                // The duration text is capped at two lines, but only when it ended up visible.
                if (dr != null && dr.getVisibility() == View.VISIBLE) {
                    dr.setMaxLines(2);
                }

                // The flag follows the overlay's actual visibility, so it stays false when the
                // layout has no overlay view even if the state asks for a cover.
                progressFlag.element = ph != null && ph.getVisibility() == View.VISIBLE;
            }

            // The key base is the md5 when it is non-empty, otherwise the file key, otherwise a
            // random UUID. For example, an md5 of "" is turned into null, so the file key is used
            // instead.
            String cacheKeyBase = callLog.realmGet$fileUrl().getMd5();
            if (cacheKeyBase == null || cacheKeyBase.length() <= 0) {
                cacheKeyBase = null;
            }
            if (cacheKeyBase == null) {
                cacheKeyBase = callLog.realmGet$fileUrl().getFileKey();
                if (cacheKeyBase == null) {
                    // (StringUtils3.generateFallbackKey: body lost; written from its site: a fresh
                    // random key, so the row never matches a stale tag.)
                    cacheKeyBase = UUID.randomUUID().toString();
                }
            }
            String md5 = cacheKeyBase;
            // The cover flag is part of the key: "abc#true" and "abc#false" differ, so covering or
            // uncovering the same file never matches the fast path below and forces a fresh load.
            String cacheKey = md5 + "#" + progressFlag.element;
            String mediaUrl = null;
            String localUris = callLog.realmGet$fileUrl().getLocalUriString();
            if (localUris != null) {
                if (localUris.length() <= 0) {
                    localUris = null;
                }
                if (localUris != null) {
                    mediaUrl = localUris;
                }
            }
            if (mediaUrl == null) {
                String fileUrl = callLog.realmGet$fileUrl().getFileUrl();
                if (fileUrl != null) {
                    if (fileUrl.length() <= 0) {
                        fileUrl = null;
                    }
                    if (fileUrl != null) {
                        mediaUrl = fileUrl;
                    }
                }
                if (fileUrl == null) {
                    mediaUrl = callLog.realmGet$fileUrl().getEncryptedUrl();
                    if (mediaUrl != null) {
                        // The encrypted file loads by its "encrypted://" url, as CallLogMessageViewHolder's
                        // same row loads it (MapHolder's keyed cache exists in no form).
                        mediaUrl = "encrypted://" + mediaUrl;
                    }
                }
            }
            // Whether the file has an encrypted URL decides below whether Glide center-crops the
            // image.
            boolean hasEnc = FileUrlChecker.hasEncryptedUrl(callLog.realmGet$fileUrl());
            // Two sizes are computed: the actual thumbnail size, and the size passed true, used
            // while covered or still loading.
            int[] actualMediaSize = CallLogUtils.getThumbnailSize(itemView.getContext(), callLog, false);
            int[] blurMediaSize = CallLogUtils.getThumbnailSize(itemView.getContext(), callLog, true);
            // Fast path, taken only when this row already holds the same key and neither the
            // spinner nor imageView is visible. The view is sized at once (blur size if covered,
            // actual size otherwise) and reloaded without the listener, returning before the tag
            // or spinner is touched.
            if (Intrinsics.areEqual(imageView.getTag(R.id.image_view), cacheKey) && progressBar3.getVisibility() != View.VISIBLE && imageView.getVisibility() != View.VISIBLE) {
                setContentVisible(true);
                applySize(progressFlag.element ? blurMediaSize : actualMediaSize);
                // (ImageRequests/ImageRequest are GlideApp's requests under R8's names; e0 is centerCrop, as the
                // GIF rows' same chain shows, and v the color placeholder.)
                GlideRequest<Drawable> glideReq = GlideApp.with(itemView.getContext()).load(mediaUrl)
                        .placeholder(new ColorDrawable(itemView.getContext().getColor(R.color.white_100_no_op)));
                if (hasEnc) {
                    glideReq = glideReq.centerCrop();
                }
                glideReq.into(animationView);
                return;
            }
            // clear last image
            imageView.setTag(R.id.image_view, cacheKey);
            // On a new key, any previous load is cleared so a recycled row cannot receive the old
            // image. The view then starts at blur size with the spinner showing, and the tag set
            // just above lets the listener recognise its own row.
            GlideApp.with(itemView.getContext()).clear(animationView);

            setContentVisible(true);
            applySize(blurMediaSize);
            imageView.setVisibility(View.GONE);
            // The spinner is shown only for uncovered media; a covered row shows its cover
            // instead.
            progressBar3.setVisibility(progressFlag.element ? View.GONE : View.VISIBLE);

            GlideRequest<Drawable> glideReq = GlideApp.with(itemView.getContext()).load(mediaUrl)
                    .placeholder(new ColorDrawable(itemView.getContext().getColor(R.color.white_100_no_op)));
            // Covered media is center-cropped with rounded corners; uncovered media is
            // center-cropped only when it has an encrypted URL.
            if (progressFlag.element) {
                // (Glide under R8's names; the corner as CallLogMessageViewHolder's same row rounds it, 8dp.)
                float cornerSize = 8 * Resources.getSystem().getDisplayMetrics().density;
                glideReq = glideReq.transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) cornerSize)));
            } else if (hasEnc) {
                glideReq = glideReq.centerCrop();
            }
            // (MediaLoadListener: body lost; written from its site: once the image has loaded or failed
            // the spinner goes, and a loaded uncovered image of this row takes its actual size.)
            glideReq.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    progressBar3.setVisibility(View.GONE);
                    // Returning false lets Glide carry on with its normal failure handling on the
                    // target; the listener only hides the spinner.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    progressBar3.setVisibility(View.GONE);
                    // The tag check makes sure the row has not been rebound to another key while
                    // loading. A covered row keeps its blur size.
                    if (!progressFlag.element && Intrinsics.areEqual(imageView.getTag(R.id.image_view), cacheKey)) {
                        applySize(actualMediaSize);
                    }
                    return false;
                }
            }).into(animationView);
            return;
        }

        // Here the file URL is null, so the sticker is non-null. A name ending in ".json" is
        // played as a Lottie animation from a raw resource of the same name without its suffix.
        if (!TextUtils.isEmpty(sticker.getFileName()) && sticker.getFileName().endsWith(".json")) {
            imageView.setTag(R.id.image_view, "");
            resetViews();
            // If the same sticker's animation is still playing, the rebind is skipped, which
            // avoids restarting it.
            if (animationView.isAnimating() && sticker.getFileName().equals(animationView.getTag(R.id.animation_view))) {
                return;
            }
            // getIdentifier returns 0 when no such raw resource exists, which sends the row to the
            // text fallback.
            int resId = itemView.getContext().getResources().getIdentifier(StickerUtils.getFileNameWithoutSuffix(callLog.getSticker().getFileName()), "raw", itemView.getContext().getPackageName());
            if (resId > 0) {
                setContentVisible(true);
                applySize(CallLogUtils.getThumbnailSize(itemView.getContext(), callLog, false));
                animationView.setAnimation(resId);
                // The file name is recorded so the isAnimating check above can recognise the same
                // sticker on the next bind.
                animationView.setTag(R.id.animation_view, sticker.getFileName());
            } else {
                // The tag is cleared so a later bind of this row never takes the skip path for a
                // sticker that could not be shown.
                animationView.setTag(R.id.animation_view, null);
                setContentVisible(false);
                messageText.setText(callLog.getContent());
            }
        } else {
            imageView.setTag(R.id.image_view, "");
            resetViews();
            // Any other sticker is looked up as a drawable of the same name and loaded through
            // Glide; a missing drawable falls back to the log's text.
            int resId2 = itemView.getContext().getResources().getIdentifier(StickerUtils.getFileNameWithoutSuffix(callLog.getSticker().getFileName()), "drawable", itemView.getContext().getPackageName());
            if (resId2 > 0) {
                setContentVisible(true);
                applySize(CallLogUtils.getThumbnailSize(itemView.getContext(), callLog, false));
                // (R8's ImageRequests is GlideApp's requests; its k0 option no site names, so it is left out.)
                GlideApp.with(itemView.getContext()).load(resId2).into(animationView);
            } else {
                setContentVisible(false);
                messageText.setText(callLog.getContent());
            }
        }
    }

    /**
     * Hides every cover view, imageView and the spinner, and cancels Glide on animationView. Both
     * sticker paths call this so that nothing left over from a file bind shows on a recycled row.
     */
    public final void resetViews() {
        if (overlayView != null) overlayView.setVisibility(View.GONE);
        if (percentView != null) percentView.setVisibility(View.GONE);
        if (statusIcon2 != null) statusIcon2.setVisibility(View.GONE);
        if (durationText != null) durationText.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        progressBar3.setVisibility(View.GONE);
        GlideApp.with(animationView).clear(animationView);
    }

    /**
     * Exactly one of the media view and the text is visible after each call.
     */
    public final void setContentVisible(boolean visible) {
        animationView.setVisibility(visible ? View.VISIBLE : View.GONE);
        messageText.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * mediaSize is {width, height}. Layout params are written back only when either value differs,
     * so binding the same size twice does not request a new layout.
     */
    public final void applySize(int[] mediaSize) {
        ViewGroup.LayoutParams layoutParams = animationView.getLayoutParams();
        if (layoutParams.width != mediaSize[0] || layoutParams.height != mediaSize[1]) {
            layoutParams.width = mediaSize[0];
            layoutParams.height = mediaSize[1];
            animationView.setLayoutParams(layoutParams);
        }
    }
}
