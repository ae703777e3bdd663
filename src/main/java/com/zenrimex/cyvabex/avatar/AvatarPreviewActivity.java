/*
 * Full-screen avatar viewer that animates in from the tapped view's on-screen rectangle and can be
 * dragged away to close. launch packs the URLs, an edit flag and the view's bounds into the
 * Intent. onDidCreate reads them back, starts the entry transition and loads the full image with
 * the thumbnail as placeholder. The overflow menu offers saving the image and, when allowed,
 * retaking the avatar through the camera and crop screens. That result returns in onActivityResult
 * and is uploaded by updateAvatar. A delayed handler message shows the spinner only for slow work.
 */
package com.zenrimex.cyvabex.avatar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.ActionMenuView;

import butterknife.BindView;

import com.beust.jcommander.internal.Lists;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.common.BaseActionBarActivity;
import com.zenrimex.cyvabex.common.WeakReferenceHandler;
import com.zenrimex.cyvabex.dialog.SingleChoiceBottomSheetDialogFragment;
import com.zenrimex.cyvabex.dialog.rx.RxSingleChoiceBottomSheetDialog;
import com.zenrimex.cyvabex.loader.GlideApp;
import com.zenrimex.cyvabex.loader.ImageLoader;
import com.zenrimex.cyvabex.manager.MtcFileManager;
import com.zenrimex.cyvabex.media.MediaUtilsKt;
import com.zenrimex.cyvabex.oss.OSSUtilsKt;
import com.zenrimex.cyvabex.oss.mtc.MtcOSSHelperImpl;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.realm.media.MediaFile;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.zenrimex.cyvabex.rx.lifecycle.ActivityEvent;
import com.zenrimex.cyvabex.utils.JTPermissions;
import com.zenrimex.cyvabex.utils.SystemBarUtilsKt;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.zenrimex.cyvabex.utils.ViewUtils;
import com.zenrimex.cyvabex.view.drag.DragRelativeLayout;
import com.zenrimex.cyvabex.view.drag.OnJTDragListener;
import com.cyvabex.R;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class AvatarPreviewActivity extends BaseActivity implements ActionMenuView.OnMenuItemClickListener {
    @BindView(R.id.image_drag)
    public DragRelativeLayout dragRelativeLayout;

    @BindView(R.id.iv_image)
    public PhotoView photoView;

    @BindView(R.id.rl_failed)
    public ViewGroup viewFailed;

    @BindView(R.id.tv_error)
    public TextView tvError;

    @BindView(R.id.pb_loading)
    public ProgressBar pbLoading;

    @BindView(R.id.menuMore)
    public ActionMenuView menuMore;

    public AvatarWrapper avatarWrapper;

    /**
     * When false, the Edit photo choice is dropped from the menu sheet.
     */
    public boolean canEditPhoto;

    /**
     * Carries message 1 with pbLoading as its payload. ProgressHandler shows the spinner when the
     * message fires, and dismissProgress cancels it.
     */
    public Handler handler;

    @Override
    public BaseActionBarActivity.ThemeStyle getThemeStyle() {
        return BaseActionBarActivity.ThemeStyle.STYLE_NONE;
    }

    @Override
    public BaseActionBarActivity.SensorStyle getSensorStyle() {
        return BaseActionBarActivity.SensorStyle.STYLE_FULL;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_avatar_preview;
    }

    @Override
    @SuppressLint("StaticFieldLeak")
    public void onDidCreate(Bundle savedInstanceState) {
        super.onDidCreate(savedInstanceState);
        SystemBarUtilsKt.setSystemUI(this, 82, 2);
        handler = new ProgressHandler(this);

        avatarWrapper = getIntent().getParcelableExtra("avatarWrapper");
        canEditPhoto = getIntent().getBooleanExtra("canEditPhoto", false);
        // Adds one always-visible item with id 1. onMenuItemClick ignores which item was tapped
        // and opens the choice sheet.
        menuMore.getMenu().add(0, 1, 0, getString(R.string.More))
                .setIcon(AppCompatResources.getDrawable(this, R.drawable.ic_conf_more))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menuMore.setOnMenuItemClickListener(this);
        try {
            // Reads the bounds written by launch, and missing keys default to 0. Any failure here
            // is swallowed, so the viewer still opens, only without the entry transition.
            JSONObject json = new JSONObject(getIntent().getStringExtra("avatarViewInfo"));
            int left = json.optInt("left", 0);
            int top = json.optInt("top", 0);
            int width = json.optInt("width", 0);
            int height = json.optInt("height", 0);
            dragRelativeLayout.setTransitionsRegion(left, top, width, height);
            dragRelativeLayout.startTransitions();
        } catch (Throwable ignored) {
        }

        // The spinner appears only if loading takes longer than 1.5 s. Both listener callbacks
        // below cancel it.
        showProgress(1500);
        // Returning false from the listener lets Glide still hand the image, or the error, to the
        // PhotoView target.
        ImageLoader.applyAvatar(GlideApp.with(this)
                .load(OSSUtilsKt.guessUrl(avatarWrapper.getUrl()))
                .thumbnail(ImageLoader.applyAvatarThumbnail(GlideApp.with(this).load(OSSUtilsKt.guessUrl(avatarWrapper.thumbnailUrl)), true))
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                                boolean isFirstResource) {
                        viewFailed.setVisibility(View.VISIBLE);
                        dismissProgress();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        dismissProgress();
                        return false;
                    }
                }), true, new DrawableImageViewTarget(photoView));
        // A tap starts the exit animation, the same as back.
        photoView.setOnClickListener(v -> dragRelativeLayout.endTransitions());
        photoView.setOnScaleChangeListener((scaleFactor, focusX, focusY) -> {
            // Dragging stays enabled only near the unzoomed scale. Scale 1.05 gives 10, so drag
            // stays on; 1.5 gives 15, so it turns off and panning a zoomed image does not start a
            // dismiss.
            dragRelativeLayout.setDragEnable((int) (photoView.getScale() * 10) <= 10);
        });
        dragRelativeLayout.setOnJTDragListener(new OnJTDragListener() {
            @Override
            public void onDragStart() {
                super.onDragStart();
                // While a drag is active, zoom and the menu are off. onDragResume restores both
                // when the drag is released without exiting.
                photoView.setZoomable(false);
                menuMore.setVisibility(View.GONE);
            }

            @Override
            public void onDragResume() {
                super.onDragResume();
                photoView.setZoomable(true);
                menuMore.setVisibility(View.VISIBLE);
            }

            @Override
            public void onExitStart() {
                super.onExitStart();
                menuMore.setVisibility(View.GONE);
            }

            @Override
            public void onExitEnd() {
                super.onExitEnd();
                // The activity finishes only once the exit animation has ended.
                finish();
            }

            @Override
            public void onScaleChange(float scale) {
                super.onScaleChange(scale);
                // The background dims with the drag scale: scale 1 gives alpha 255 (fully black),
                // and 0.5 gives 127.
                getWindow().getDecorView().setBackgroundColor(Color.argb((int) (scale * 255), 0, 0, 0));
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Suppresses the system close animation, since the drag layout has already animated the
        // exit.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onDestroy() {
        // Cancels a pending spinner message so it cannot fire after destroy, and detaches the drag
        // listener that refers to this activity's views.
        handler.removeMessages(1);
        dragRelativeLayout.setOnJTDragListener(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back runs the exit transition instead of finishing at once; onExitEnd then calls finish.
        dragRelativeLayout.endTransitions();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // Code 1 is the one passed to launchFrontCamera for Edit photo. requireNonNull fails fast
        // if the result has no "out_media" file.
        if (requestCode == 1) {
            MediaFile mediaFile = Objects.requireNonNull(data.getParcelableExtra("out_media"));
            updateAvatar(mediaFile.getContentUri().getPath());
        }
    }

    /**
     * Uploads the image, then deletes the old avatar and thumbnail before doOnNext writes the new
     * URLs, so the old ones are read first. Each deletion swallows its own errors. When both URLs
     * are empty, the merge is empty, lastOrError errors and onErrorReturnItem maps that to false.
     * zipWith then drops that flag, so the upload info always passes on. An upload failure shows a
     * toast and ends quietly. The spinner shows at once on subscribe and hides when the chain
     * finishes.
     */
    public final void updateAvatar(String path) {
        MtcFileManager.uploadAvatar(this, path)
                .flatMap(info -> Observable.merge(
                        Observable.just(JTProfileManager.getInstance())
                                .flatMap(pm -> TextUtils.isEmpty(pm.getAvatarUrl()) ? Observable.empty() : MtcOSSHelperImpl.Companion.remove(pm.getAvatarUrl()))
                                .onErrorResumeNext(Observable.empty()),
                        Observable.just(JTProfileManager.getInstance())
                                .flatMap(pm -> TextUtils.isEmpty(pm.getThumbnailUrl()) ? Observable.empty() : MtcOSSHelperImpl.Companion.remove(pm.getThumbnailUrl()))
                                .onErrorResumeNext(Observable.empty())
                ).lastOrError().toObservable().map(x -> true).onErrorReturnItem(false).zipWith(Observable.just(info), (t1, t2) -> t2))
                .doOnNext(info -> {
                    JTProfileManager profileManager = JTProfileManager.getInstance();
                    profileManager.setThumbnailUrl(info.getThumbnailUrl());
                    profileManager.setAvatarUrl(info.getAvatarUrl());
                })
                .doOnNext(info -> ImageLoader.applyAvatar(GlideApp.with(this)
                        .load(OSSUtilsKt.guessUrl(info.getAvatarUrl()))
                        .thumbnail(ImageLoader.applyAvatarThumbnail(GlideApp.with(this).load(info.getThumbnailUrl()), true))
                        .addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                                        boolean isFirstResource) {
                                viewFailed.setVisibility(View.VISIBLE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                           DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        }), true, new DrawableImageViewTarget(photoView)))
                .doOnError(throwable -> ToastUtils.fail(this, R.string.profile_save_failed))
                .onErrorResumeNext(Observable.empty())
                .doOnSubscribe(disposable -> showProgress(0))
                .doFinally(this::dismissProgress)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe();
    }

    /**
     * Queues message 1 after delay milliseconds. A delay of 0 shows the spinner on the next pass
     * of the message loop.
     */
    public final void showProgress(long delay) {
        handler.sendMessageDelayed(handler.obtainMessage(1, pbLoading), delay);
    }

    /**
     * Removing the message first stops a still-pending show from bringing the spinner back after
     * it was hidden.
     */
    public final void dismissProgress() {
        handler.removeMessages(1);
        pbLoading.setVisibility(View.GONE);
    }

    /**
     * Fetches the full avatar as a file through Glide with a blocking get, then copies it to the
     * path from createSaveFilePath. Both steps sit upstream of ioTransformer. Success and failure
     * each show a toast, and an error ends the stream without crashing.
     */
    public void saveImage() {
        Observable.just(true)
                .map(ignore -> Objects.requireNonNull(GlideApp.with(this)
                        .asFile()
                        .load(OSSUtilsKt.guessUrl(avatarWrapper.getUrl()))
                        .onlyRetrieveFromCache(false)
                        .submit()
                        .get())
                        .getPath())
                .doOnNext(path -> MediaUtilsKt.saveMediaFile(new File(path), new File(MediaUtilsKt.createSaveFilePath(path, true))))
                .compose(RxUtilsKt.ioTransformer())
                .doOnNext(ignore -> ToastUtils.success(this, R.string.Save_successfully, R.drawable.ic_custom_toast_img_save))
                .doOnError(ignore -> ToastUtils.fail(this, R.string.Save_failed))
                .onErrorResumeNext(Observable.empty())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        onShowChoiceDialog();
        return true;
    }

    public final void onShowChoiceDialog() {
        // Choice ids are 0 for save and 1 for edit. remove(1) removes by index, and index 1 is the
        // edit choice.
        List<SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData> items = Lists.newArrayList(
                new SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(0, getString(R.string.Save)),
                new SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(1, getString(R.string.Edit_photo))
        );
        if (!canEditPhoto) {
            items.remove(1);
        }
        RxSingleChoiceBottomSheetDialog.Companion.request(this, new SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceAdapterFunction(items))
                .flatMap(id -> {
                    // Saving needs write-storage permission. A denied request is filtered out, so
                    // nothing happens.
                    if (id == 0) {
                        return JTPermissions.Companion.requestForWriteStorage(this)
                                .filter(p -> p.granted)
                                .doOnNext(p -> saveImage());
                    }
                    // Edit photo
                    return Observable.just(ViewUtils.getAvatarCropSize(this))
                            .doOnNext(cropSize -> MediaPickActivity.launchFrontCamera(
                                    this,
                                    1,
                                    true,
                                    new ImageCropActivity.CropParams()
                                            .setOutputWidth(cropSize)
                                            .setOutputHeight(cropSize)));
                })
                .subscribe();
    }

    /**
     * Records the view's window position and size as JSON under "avatarViewInfo", the keys
     * onDidCreate reads back. The system transition is turned off so the viewer's own animation
     * starts from that rectangle.
     */
    public static void launch(Activity activity, View avatarView, AvatarWrapper avatarWrapper, boolean canEditPhoto) {
        Intent intent = new Intent(activity, AvatarPreviewActivity.class);
        intent.putExtra("avatarWrapper", avatarWrapper);
        intent.putExtra("canEditPhoto", canEditPhoto);
        try {
            int[] position = new int[2];
            avatarView.getLocationInWindow(position);
            JSONObject json = new JSONObject();
            json.put("left", position[0]);
            json.put("top", position[1]);
            json.put("width", avatarView.getWidth());
            json.put("height", avatarView.getHeight());
            intent.putExtra("avatarViewInfo", json.toString());
        } catch (JSONException ignored) {
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public String getClassName() {
        return "AvatarPreviewActivity";
    }

    @Override
    public String getTitleText() {
        return "";
    }

    @NonNull
    @Override
    public String getTrackFrom() {
        return "avatarPreview";
    }

    @Override
    public boolean realmRequest() {
        return true;
    }

    /**
     * Parcelable pair of avatar and thumbnail URLs passed through the Intent.
     */
    public static class AvatarWrapper implements Parcelable {
        public String avatarUrl;
        public String thumbnailUrl;

        public AvatarWrapper(String avatarUrl, String thumbnailUrl) {
            this.avatarUrl = avatarUrl;
            this.thumbnailUrl = thumbnailUrl;
        }

        public String getUrl() {
            // The literal string "null" counts as empty: with avatarUrl "null" and a thumbnail
            // set, the thumbnail is returned.
            if (!TextUtils.isEmpty(avatarUrl) && !"null".equals(avatarUrl)) {
                return avatarUrl;
            }
            return thumbnailUrl;
        }

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the read order in the Parcel constructor.
            dest.writeString(this.avatarUrl);
            dest.writeString(this.thumbnailUrl);
        }

        public AvatarWrapper(Parcel in) {
            this.avatarUrl = in.readString();
            this.thumbnailUrl = in.readString();
        }

        public static final Parcelable.Creator<AvatarWrapper> CREATOR = new Parcelable.Creator<AvatarWrapper>() {
            public AvatarWrapper createFromParcel(Parcel source) {
                return new AvatarWrapper(source);
            }

            public AvatarWrapper[] newArray(int size) {
                return new AvatarWrapper[size];
            }
        };
    }

    /**
     * Handles the delayed spinner message: a message whose obj is a View makes that view visible,
     * and any other payload is ignored.
     */
    public static final class ProgressHandler extends WeakReferenceHandler<AvatarPreviewActivity> {
        public ProgressHandler(AvatarPreviewActivity reference) {
            super(reference);
        }

        @Override
        public void onHandleMessage(Message msg, @NonNull AvatarPreviewActivity reference) {
            if (msg.obj instanceof View) {
                ((View) msg.obj).setVisibility(View.VISIBLE);
            }
        }
    }
}
