/*
 * Runs the camera page inside a CameraTabActivity, borrowing that activity's camera view and tab
 * strip and wiring them to a capture control view that swaps between preview controls and result
 * controls. After a capture, the result can be saved to the album, shared, opened in the picture
 * editor, or sent. Sending, like picking an existing file from the thumbnail, goes through
 * ChooseUserActivity, and its result finishes the host with result 101 for images or 102 for
 * videos. Request codes keep the round trips apart: 1 is the media picker, 2 and 3 are the chooser
 * for image and video, and 4 is the editor. A background loader finds the newest media file to
 * show as the picker thumbnail.
 */
package com.zenrimex.cyvabex.ui.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.ActionMenuView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.cameraview.CameraView;
import com.zenrimex.imgeditor.ImageEditorManager;
import com.zenrimex.imgeditor.PictureEditActivity;
import com.zenrimex.cyvabex.aa.AccountHelper;
import com.zenrimex.cyvabex.aa.AppContext;
import com.zenrimex.cyvabex.aa.DeviceUtils;
import com.zenrimex.cyvabex.aa.DensityUtils;
import com.zenrimex.cyvabex.aa.DimenUtils;
import com.zenrimex.cyvabex.aa.DisplayUtils;
import com.zenrimex.cyvabex.aa.ImageStorage;
import com.zenrimex.cyvabex.aa.ToastUtils;
import com.zenrimex.cyvabex.aa.ViewHelper;
import com.zenrimex.cyvabex.avatar.MediaBean;
import com.zenrimex.cyvabex.avatar.MediaPickActivity;
import com.zenrimex.cyvabex.base.BaseFragment;
import com.zenrimex.cyvabex.chooseuser.ChooseUserActivity;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.snsshare.ShareContent;
import com.zenrimex.cyvabex.snsshare.ShareContent2;
import com.zenrimex.cyvabex.snsshare.ShareImage;
import com.zenrimex.cyvabex.snsshare.ShareLinkBuilder;
import com.zenrimex.cyvabex.snsshare.SnsShare;
import com.zenrimex.cyvabex.view.PagerSlidingTabStrip;
import com.cyvabex.R;
import com.cyvabex.ui.AlbumHelper;
import com.cyvabex.ui.ScreenUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class CameraTakeFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<String>,
        WechatCaptureControlView.OnPreviewChangeListener {

    /**
     * Only entries 1 (DATA) and 4 (DATE_ADDED) are read, as column names and sort keys in
     * LatestMediaLoader; both queries pass a null projection, so every column comes back.
     */
    private static final String[] imageProjection = new String[]{
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.DATE_ADDED
    };

    private static final String[] videoProjection = new String[]{
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.DURATION
    };

    private PagerSlidingTabStrip tabStrip;
    private CameraView cameraView;

    /**
     * Set by send() or by the picker result just before ChooseUserActivity starts, and read back
     * by returnImageResult once the chooser answers with request code 2.
     */
    private String imagePath;
    /**
     * Same role as imagePath, but for request code 3 and returnVideoResult.
     */
    private String videoPath;
    /**
     * Filled from the chooser's result and passed on to the host's result intent as it is.
     */
    private ArrayList<Person> pickedPersons;

    @BindView(R.id.wechatCameraControlView)
    WechatCaptureControlView captureControlView;
    @BindView(R.id.menuFlash)
    ActionMenuView menuFlash;
    @BindView(R.id.menuEditor)
    ActionMenuView menuEditor;
    @BindView(R.id.menuBack)
    ActionMenuView menuBack;
    @BindView(R.id.tvSave)
    TextView tvSave;
    @BindView(R.id.tvShare)
    TextView tvShare;
    @BindView(R.id.ivSend)
    ImageView ivSend;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_camera_take;
    }

    public static CameraTakeFragment newInstance() {
        return new CameraTakeFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewHelper.prepare(ivSend);
        // The host must be a CameraTabActivity, or this cast throws; the camera view is owned by
        // the activity and shared, not created here.
        cameraView = AccountHelper.requireNonNull((CameraTabActivity) getActivity()).getCameraView();
        // The listener's two overrides switch the host's gestures off and then back on.
        cameraView.a(new CameraView.a_2() {
            @Override
            public void c(CameraView cameraView) {
                ((CameraTabActivity) requireActivity()).setGestureEnabled(false);
            }

            @Override
            public void a(CameraView cameraView, String s) {
                ((CameraTabActivity) requireActivity()).setGestureEnabled(true);
            }
        });
        // This listener removes itself first, so it runs once, after the first layout, when the
        // camera view's measured height is known.
        cameraView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                DimenUtils.removeOnGlobalLayoutListener(cameraView, this);
                final View touchView = new View(captureControlView.getContext());
                // A child at index 0 of the control view, as wide as the parent, as tall as the
                // preview and centred, passes its touches to the camera view, so touches over the
                // preview still reach the camera even though the control view lies on top.
                touchView.setOnTouchListener((v, event) -> cameraView.onTouchEvent(event));
                captureControlView.addView(
                        touchView,
                        0,
                        new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                cameraView.getMeasuredHeight(),
                                Gravity.CENTER
                        )
                );
            }
        });
        tabStrip = AccountHelper.requireNonNull((CameraTabActivity) getActivity()).getTabStrip();

        captureControlView.bindCameraView(cameraView);
        captureControlView.getEndImageView().setImageResource(R.drawable.ic_camera_switch);
        captureControlView.getEndImageView().setOnClickListener(v -> switchCamera(v));
        captureControlView.getStartImageView().setOnClickListener(v -> pickMedia(v));
        // The tab strip and flash menu go in as preview views; the image result set includes
        // menuEditor, while the video set is the same list without it.
        captureControlView.setPreviewViews(new View[]{tabStrip, menuFlash});
        captureControlView.setImageResultViews(tvSave, tvShare, ivSend, menuBack, menuEditor);
        captureControlView.setVideoResultViews(tvSave, tvShare, ivSend, menuBack);
        captureControlView.setOnPreviewChangeListener(this);

        // These run after the control view is bound because they read the bound views and the
        // camera view fetched above.
        applyWindowPadding();
        adjustControlMargins();
        setupFlashMenu();
        setupEditorMenu();
        setupBackMenu();

        // This fragment is passed as the loader callbacks under id 0; onCreateLoader ignores the
        // id and args and always builds a LatestMediaLoader.
        getLoaderManager().a(0, null, this);
    }

    private void switchCamera(View view) {
        // Facing 1 becomes 0, and any other value, including 0, becomes 1.
        if (cameraView.getFacing() == 1) {
            cameraView.setFacing(0);
        } else {
            cameraView.setFacing(1);
        }
    }

    private void pickMedia(View v) {
        // Request code 1 sends the picked item to the first branch of onActivityResult.
        MediaPickActivity.startForResult(this, 1, 3, false, false, true, false, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for every request, so paths and picked persons set earlier
        // stay as they were.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // A picked image or video goes through the same chooser as send(), so it also ends with
        // returnImageResult or returnVideoResult and closes the host.
        if (requestCode == 1) {
            final MediaBean bean = data.getParcelableExtra("out_media");
            if (!bean.isVideo()) {
                imagePath = bean.getDisplayName();
                ChooseUserActivity.startFromFragment(this,
                        false, true,
                        getString(R.string.Send_to), true, true, 2);
            } else {
                videoPath = bean.getDisplayName();
                ChooseUserActivity.startFromFragment(this,
                        false, true,
                        getString(R.string.Send_to), true, true, 3);
            }
        } else if (requestCode == 2) {
            pickedPersons = data.getParcelableArrayListExtra("picked_persons");
            returnImageResult();
        } else if (requestCode == 3) {
            pickedPersons = data.getParcelableArrayListExtra("picked_persons");
            returnVideoResult();
        } else if (requestCode == 4) {
            // The editor returns its output through the ImageEditorManager singleton that
            // onEditorClick filled; if that holds no bitmap, the camera view is left unchanged.
            Bitmap bitmap = ImageEditorManager.getInstance().getBitmap();
            if (null != bitmap) {
                cameraView.a(bitmap);
            }
        }
    }

    private void applyWindowPadding() {
        // The padding is applied only when DeviceUtils reports that a bottom inset is needed.
        if (!DeviceUtils.needsBottomInset()) {
            return;
        }
        AccountHelper.requireNonNull(getView()).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs once after the first layout; start, top and end padding are kept, and the
                // status bar and navigation bar heights are added to the bottom padding. For
                // example, a bottom of 0 with a 72 px status bar and a 144 px navigation bar
                // becomes 216.
                DimenUtils.removeOnGlobalLayoutListener(getView(), this);
                int start = ViewCompat.getPaddingStart(getView());
                int top = getView().getPaddingTop();
                int end = ViewCompat.getPaddingEnd(getView());
                int statusBar = ScreenUtils.getStatusBarHeight(getActivity());
                int nav = DisplayUtils.getNavigationBarHeight(getActivity());
                int bottom = getView().getPaddingBottom() + (statusBar + nav);
                ViewCompat.setPaddingRelative(getView(), start, top, end, bottom);
            }
        });
    }

    private void setupFlashMenu() {
        // Item id 2 is what toggleFlash and updateFlashVisibility look up, so it must stay unique
        // in this menu; it starts hidden with the "off" icon.
        menuFlash.getMenu().add(0, 2, 0, "").setIcon(R.drawable.ic_flash_off).setVisible(false)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menuFlash.setOnMenuItemClickListener(item -> onFlashClick(item));
        // The listener's override refreshes the flash item's visibility whenever it is called; the
        // check below runs the same refresh at once when it passes.
        cameraView.a(new CameraView.a_2() {
            @Override
            public void a(CameraView cameraView) {
                updateFlashVisibility();
            }
        });
        if (cameraView.c()) {
            updateFlashVisibility();
        }
    }

    private boolean onFlashClick(MenuItem item) {
        toggleFlash();
        return true;
    }

    private void setupEditorMenu() {
        // Item ids 3 and 4 in the editor and back menus each mark the only item in their own menu.
        menuEditor.getMenu().add(0, 3, 0, "").setIcon(R.drawable.ic_camera_editor).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menuEditor.setOnMenuItemClickListener(item -> onEditorClick(item));
    }

    private boolean onEditorClick(MenuItem item) {
        // The current captured bitmap is handed to the editor through the singleton, and the
        // edited bitmap comes back under request code 4.
        ImageEditorManager.getInstance().setBitmap(cameraView.getImageBitmap(), getContext());
        final Intent intent = new Intent(requireContext(), PictureEditActivity.class);
        startActivityForResult(intent, 4);
        return true;
    }

    private void setupBackMenu() {
        menuBack.getMenu().add(0, 4, 0, "").setIcon(R.drawable.ic_camera_back).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menuBack.setOnMenuItemClickListener(item -> onBackClick(item));
    }

    private boolean onBackClick(MenuItem item) {
        // Back goes through the activity's own back handling instead of finishing here, so
        // whatever the host does on back still applies.
        requireActivity().onBackPressed();
        return true;
    }

    // cycles the flash: off -> on -> auto -> off
    private void toggleFlash() {
        int mode;
        int res;
        // For example, flash value 1 becomes 3 with the auto icon; 3, or any other value such as
        // 2, falls to the default and becomes 0 with the off icon. The icon always follows the new
        // mode.
        switch (cameraView.getFlash()) {
            case 0: {
                mode = 1;
                res = R.drawable.ic_flash_on;
                break;
            }
            case 1: {
                mode = 3;
                res = R.drawable.ic_flash_auto;
                break;
            }
            default: {
                mode = 0;
                res = R.drawable.ic_flash_off;
                break;
            }
        }
        cameraView.setFlash(mode);
        menuFlash.getMenu().findItem(2).setIcon(res);
    }

    private void updateFlashVisibility() {
        // The flash item's visibility follows the boolean the camera view returns for argument 1.
        boolean isFlashSupported = cameraView.a(1);
        menuFlash.getMenu().findItem(2).setVisible(isFlashSupported);
    }

    private void adjustControlMargins() {
        final float aspectRatio;
        // With no aspect ratio from the camera view yet, 16:9 is assumed.
        if (null == cameraView.getAspectRatio()) {
            aspectRatio = 16f / 9;
        } else {
            aspectRatio = cameraView.getAspectRatio().a();
        }
        final int screenWidth = ScreenUtils.getScreenWidth(getContext());
        final int screenHeight = ScreenUtils.getScreenHeight(getContext());
        // Margins change only on screens taller than the preview ratio plus 0.1. A 1080x1920
        // screen has 1.778 against 1.878, so it returns early; a 1080x2340 screen has 2.167 and
        // goes on. The 1f factor forces float division.
        if (1f * screenHeight / screenWidth < aspectRatio + 0.1) {
            return;
        }
        captureControlView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                DimenUtils.removeOnGlobalLayoutListener(captureControlView, this);
                // This is half the height left over by a full-width preview at that ratio, plus
                // the navigation bar. On 1080x2340 at 16:9 that is (2340 - 1920) * 0.5 = 210 px
                // before the navigation bar is added.
                final int topMargin = (int) ((screenHeight - screenWidth * aspectRatio) * 0.5f)
                        + DisplayUtils.getNavigationBarHeight(getActivity());
                {
                    // The three top menus sit at that margin from the top, so they line up with
                    // the upper edge of the preview.
                    final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) menuFlash.getLayoutParams();
                    params.topMargin = topMargin;
                    menuFlash.setLayoutParams(params);
                }
                {
                    final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) menuEditor.getLayoutParams();
                    params.topMargin = topMargin;
                    menuEditor.setLayoutParams(params);
                }
                {
                    final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) menuBack.getLayoutParams();
                    params.topMargin = topMargin;
                    menuBack.setLayoutParams(params);
                }
                {
                    final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tvSave.getLayoutParams();
                    // Save and share sit 4 dp lower than the margin and send 8 dp higher, while
                    // the control view's bottom layout gets the margin plus 2 dp.
                    params.bottomMargin = topMargin - DensityUtils.dp2px(getContext(), 4.0F);
                    tvSave.setLayoutParams(params);
                }
                {
                    final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tvShare.getLayoutParams();
                    params.bottomMargin = topMargin - DensityUtils.dp2px(getContext(), 4.0F);
                    tvShare.setLayoutParams(params);
                }
                {
                    final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ivSend.getLayoutParams();
                    params.bottomMargin = DensityUtils.dp2px(getContext(), 8.0F) + topMargin;
                    ivSend.setLayoutParams(params);
                }

                captureControlView.setBottomLayoutMargin(topMargin + DensityUtils.dp2px(getContext(), 2.0F));
            }
        });
    }


    /**
     * Result code 101 with taken_path and picked_persons tells the host an image was chosen;
     * returnVideoResult uses 102 with the same keys. Both finish the host right after.
     */
    private void returnImageResult() {
        final Intent data = new Intent();
        data.putExtra("taken_path", imagePath);
        data.putParcelableArrayListExtra("picked_persons", pickedPersons);
        setActivityResult(101, data);
        finishActivity();
    }

    private void returnVideoResult() {
        final Intent data = new Intent();
        data.putExtra("taken_path", videoPath);
        data.putParcelableArrayListExtra("picked_persons", pickedPersons);
        setActivityResult(102, data);
        finishActivity();
    }

    @OnClick
    void send() {
        // A captured bitmap means the image flow; anything else is treated as a video and uses the
        // camera view's video path.
        if (cameraView.getImageBitmap() != null) {
            // The bitmap is written to storage first, so that the chooser round trip has a file
            // path to return.
            imagePath = ImageStorage.saveBitmap(AppContext.get(), cameraView.getImageBitmap());
            ChooseUserActivity.startFromFragment(this,
                    false, true,
                    getString(R.string.Send_to), true, true, 2);
        } else {
            videoPath = cameraView.getVideoPath();
            ChooseUserActivity.startFromFragment(this,
                    false, true,
                    getString(R.string.Send_to), true, true, 3);
        }
    }

    @OnClick
    void save() {
        // destFile stays null when the video copy throws IOException; then the album entry and
        // toast are skipped. The image branch has no such guard.
        File destFile = null;
        if (cameraView.getImageBitmap() != null) {
            final String destPath = AppContext.newImagePath(requireContext());
            ImageStorage.saveBitmapTo(destPath, cameraView.getImageBitmap());
            destFile = new File(destPath);
        } else {
            final String destPath = AppContext.newVideoPath(requireContext());
            try {
                final File srcFile = new File(cameraView.getVideoPath());
                destFile = new File(destPath);
                ImageStorage.copyFile(srcFile, destFile);
            } catch (IOException e) {
                destFile = null;
            }
        }
        if (null == destFile) {
            return;
        }
        AlbumHelper.addToAlbum(destFile);
        ToastUtils.show(getContext(), R.string.Save_to_album);
    }

    @OnClick
    void share() {
        // Images are shared as type 4 with key "cameraImage" and source "ci", and videos as type 5
        // with key "cameraVideo" and source "cv"; the image goes as a bitmap and the video as a
        // file path.
        if (cameraView.getImageBitmap() != null) {
            SnsShare.show(getActivity(), getString(R.string.Share),
                    new ShareContent.Builder(4,
                                    "cameraImage",
                                    new ShareContent2.Builder(getString(R.string.From_CyvaBex),
                                            ShareContent2.fromSource("ci")
                                    ).build())
                            .setImage(new ShareImage.ShareImageBuilder()
                                    .setBitmap(cameraView.getImageBitmap())
                                    .build())
                            .build());
        } else {
            SnsShare.show(getActivity(), getString(R.string.Share),
                    new ShareContent.Builder(5,
                                    "cameraVideo",
                                    new ShareContent2.Builder(getString(R.string.From_CyvaBex),
                                            ShareContent2.fromSource("cv")
                                    ).build())
                            .setVideo(new ShareLinkBuilder.Builder()
                                    .setPath(cameraView.getVideoPath())
                                    .build())
                            .build());
        }
    }

    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        return new LatestMediaLoader(getContext());
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String s) {
        if (TextUtils.isEmpty(s)) {
            captureControlView.getStartImageView().setImageBitmap(null);
        } else {
            Picasso.get().load("file://" + s)
                    .a(DensityUtils.dp2px(getContext(), 36.0F),
                            DensityUtils.dp2px(getContext(), 36.0F))
                    .e()
                    .into(captureControlView.getStartImageView());
        }
    }

    @Override
    public void onPreviewChange(boolean capturing) {
        // On return to capturing, the host controls and menu come back and the editor singleton's
        // bitmap and cache are cleared, so an earlier edit is not carried into the next result;
        // leaving preview hides both.
        if (capturing) {
            AccountHelper.requireNonNull((CameraTabActivity) getActivity()).showControls();
            ImageEditorManager.getInstance().clearBitmap();
            ImageEditorManager.getInstance().clearCache();
            ((CameraTabActivity) requireActivity()).setMenuVisible(true);
        } else {
            AccountHelper.requireNonNull((CameraTabActivity) getActivity()).hideControls();
            ((CameraTabActivity) requireActivity()).setMenuVisible(false);
        }
    }

    /**
     * The loaded path is used only to fill the thumbnail and nothing keeps it, so there is nothing
     * to release here.
     */
    @Override
    public void onLoaderReset(Loader<String> loader) {

    }

    // Finds the newest non-empty media file: the latest image if it is not older than the latest video,
    // otherwise the latest video.
    static class LatestMediaLoader extends AsyncTaskLoader<String> {

        LatestMediaLoader(Context context) {
            super(context);
        }

        /**
         * Videos are scanned newest first, and the first row with a non-empty path to an existing,
         * non-empty file sets videoPath and videoDate. Images are then scanned newest first, and
         * the first valid one is returned. If none is valid, videoPath is returned, which is null
         * when no video qualified either.
         */
        @Override
        public String loadInBackground() {
            Cursor cursor = null;
            String videoPath = null;
            long videoDate = 0l;
            try {
                cursor = AccountHelper.requireNonNull(getContext()).getContentResolver().query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        null,
                        null,
                        null,
                        videoProjection[4] + " DESC"
                );
                // A null cursor from the query skips the loop and leaves videoPath null and
                // videoDate 0, so any image is then a candidate.
                while (null != cursor && cursor.moveToNext()) {
                    final String path = cursor.getString(cursor.getColumnIndexOrThrow(videoProjection[1]));
                    if (TextUtils.isEmpty(path)) {
                        continue;
                    }
                    final File file = new File(path);
                    if (!file.exists() || file.length() <= 0) {
                        continue;
                    }
                    videoPath = path;
                    videoDate = cursor.getLong(cursor.getColumnIndexOrThrow(videoProjection[4]));
                    break;
                }
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }

            // Reset so that, if the image query throws, the second finally does not close the
            // video cursor again.
            cursor = null;
            try {
                cursor = getContext().getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        null,
                        null,
                        null,
                        imageProjection[4] + " DESC"
                );
                while (null != cursor && cursor.moveToNext()) {
                    final String imagePath = cursor.getString(cursor.getColumnIndexOrThrow(imageProjection[1]));
                    long imageDate = cursor.getLong(cursor.getColumnIndexOrThrow(imageProjection[4]));
                    // The date check comes before the validity checks, so the first image older
                    // than the video stops the scan even if that image is invalid. For example,
                    // with a video dated 100 and images dated 120 (missing file), 110 (valid) and
                    // 90, the image dated 110 is returned; a tie with the video's date still
                    // counts for the image.
                    if (imageDate < videoDate) {
                        break;
                    }
                    if (TextUtils.isEmpty(imagePath)) {
                        continue;
                    }
                    File file = new File(imagePath);
                    if (!file.exists() || file.length() <= 0) {
                        continue;
                    }
                    return imagePath;
                }
                return videoPath;
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }
        }

        @Override
        protected void k() {
            super.k();
            m();
        }
    }
}
