/*
 * Runs a full-screen doodle screen in one of two modes, chosen by whether a moves-path extra was
 * passed. With the extra it replays recorded moves over a saved background and hides the camera
 * views. Without it, the user draws over a live camera preview that opens and releases with the
 * surface callbacks and onStart/onStop. launchType is fixed in onCreate before initViews and
 * onDestroy read it. The activity also supplies the doodle layout's background bitmap.
 */
package com.zenrimex.cyvabex;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.f.a.u;
import com.zenrimex.cyvabex.analytics.ParamsBuilder;
import com.zenrimex.cyvabex.camera.CameraController;
import com.zenrimex.cyvabex.camera.CameraUtils;
import com.zenrimex.cyvabex.common.BaseTrackFacebookShareActivity;
import com.zenrimex.cyvabex.doodle.CachedDoodleView;
import com.zenrimex.cyvabex.doodle.DefaultDoodleDelegate;
import com.zenrimex.cyvabex.doodle.DoodleFileUtils;
import com.zenrimex.cyvabex.doodle.DoodleLayout;
import com.zenrimex.cyvabex.util.EventUtils;
import com.cyvabex.R;
import com.cyvabex.ui.FileUtils;

import java.io.File;

public class OfflineFunctionActivity extends BaseTrackFacebookShareActivity implements SurfaceHolder.Callback,
        DoodleLayout.BackgroundProvider, DoodleLayout.MovesPlayListener {

    private static final String EXTRA_DOODLE_MOVES_PATH = "doodle_moves_path";

    private RelativeLayout contentLayout;

    private DoodleLayout doodleLayout;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;

    private ImageView backgroundView;

    /**
     * Either launch_type_default or launch_type_play; it only changes in onCreate.
     */
    private String launchType = "launch_type_default";

    /**
     * Elapsed-realtime start of a drawing session; set only in default mode, for the duration
     * reported in onDestroy.
     */
    private long startTimeMillis = 0;

    public static void start(Context context, String doodleMovesPath) {
        Intent intent = new Intent(context, OfflineFunctionActivity.class);
        intent.putExtra(EXTRA_DOODLE_MOVES_PATH, doodleMovesPath);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Let the window extend beyond the screen decorations
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.activity_offline_function);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Hides the navigation bar on KitKat and later; IMMERSIVE keeps it hidden until the
            // user swipes from the screen edge.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }

        Intent intent = getIntent();
        if (intent.hasExtra(EXTRA_DOODLE_MOVES_PATH)) {
            launchType = "launch_type_play";
        }
        initViews();
        if ("launch_type_play".equals(launchType)) {
            // The moves path is given the json extension, and the background file is looked up
            // from that path.
            String doodleMovesPath = FileUtils.replaceExtension(intent.getStringExtra(EXTRA_DOODLE_MOVES_PATH), "json");
            File file = DoodleFileUtils.getBackgroundFile(new File(doodleMovesPath));
            if (file.exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // With inJustDecodeBounds only the size is read, not the pixels. A wider-than-tall
                // image such as 1280x720 uses FIT_CENTER, while a tall or square one such as
                // 720x1280 is cropped with CENTER_CROP.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                if (options.outWidth > options.outHeight) {
                    backgroundView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                } else {
                    backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                u.a(this).a(file).a(backgroundView);
            } else {
                backgroundView.setVisibility(View.GONE);
            }
            doodleLayout.playMoves(doodleMovesPath);
        } else {
            // Opening the camera waits for surfaceCreated, since the preview needs a surface.
            surfaceView.getHolder().addCallback(this);
            startTimeMillis = SystemClock.elapsedRealtime();
        }
        EventUtils.track(this, "open_offline_function", launchType);
    }

    private void initViews() {
        contentLayout = (RelativeLayout) findViewById(R.id.content);
        surfaceView = (SurfaceView) findViewById(R.id.surface);

        backgroundView = (ImageView) findViewById(R.id.background);

        final View switchCameraView = findViewById(R.id.switch_camera);

        setupDoodleLayout();
        doodleLayout.setOperationVisibilityListener(new DoodleLayout.OperationVisibilityListener() {
            @Override
            public void onOperationVisibilityChanged(boolean visible) {
                if (visible) {
                    switchCameraView.setVisibility(View.VISIBLE);
                } else {
                    switchCameraView.setVisibility(View.GONE);
                }
            }
        });

        if ("launch_type_play".equals(launchType)) {
            switchCameraView.setVisibility(View.GONE);
            surfaceView.setVisibility(View.GONE);
        } else {
            if (!CameraUtils.isCameraAvailable()) {
                switchCameraView.setEnabled(false);
                backgroundView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        if ("launch_type_default".equals(launchType)) {
            // Elapsed milliseconds narrowed to int; only default-mode sessions report it, since
            // startTimeMillis stays 0 in play mode.
            int duration = (int) (SystemClock.elapsedRealtime() - startTimeMillis);
            trackEvent("doodle_offline_draw_duration",
                    new ParamsBuilder().put("duration", String.valueOf(duration)).build());
        }
        super.onDestroy();
    }

    private void setupDoodleLayout() {
        doodleLayout = new DoodleLayout(this, true);
        doodleLayout.setBackgroundProvider(this);
        doodleLayout.setDelegate(new DefaultDoodleDelegate(this));
        doodleLayout.setMovesPlayListener(this);
        doodleLayout.setMode(0);

        View closeView = findViewById(R.id.close);
        // Inserting at the close view's index puts the doodle layout before it among the children,
        // so close is drawn on top and stays tappable.
        contentLayout.addView(doodleLayout, contentLayout.indexOfChild(closeView), new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Keeping the holder lets onStart tell whether a surface exists when it reopens the camera
        // after onStop released it.
        surfaceHolder = holder;
        openDefaultCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // NOOP
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // When no surface is held, opening is left to surfaceCreated.
        if (surfaceHolder != null) openDefaultCamera();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releasing on every stop frees the camera while hidden; onStart reopens it.
        CameraController.getInstance().release();
    }

    public void onClose(View view) {
        EventUtils.track(this, "doodle_offline_close", null);
        finish();
    }

    public void onCameraSwitch(View view) {
        EventUtils.track(this, "doodle_offline_switch_camera", null);
        // Opens whatever id getNextCameraId returns, sizing the preview to the surface view's
        // current width and height.
        openCamera(CameraController.getInstance().getNextCameraId());
    }

    @Override
    public void onMovesPlayStart() {
    }

    @Override
    public void onMovesPlayFinish() {
    }

    private void openDefaultCamera() {
        openCamera(CameraController.getInstance().getDefaultCameraId());
    }

    private void openCamera(int cameraId) {
        CameraController.getInstance().open(cameraId, surfaceView, surfaceView.getWidth(), surfaceView.getHeight());
    }

    @Override
    public Bitmap getBackgroundBitmap() {
        // A live camera frame is preferred. Only when it is null is a bitmap built from the file
        // at the extra's path with the doodle view's cached bitmap drawn over it.
        Bitmap bitmap = CameraController.getInstance().getFrameBitmap();
        if (bitmap == null) {
            // Assumes the doodle view is a CachedDoodleView; any other type throws
            // ClassCastException.
            CachedDoodleView doodleView = (CachedDoodleView) doodleLayout.getDoodleView();
            Bitmap base = doodleView.getCachedBitmap();
            Bitmap decoded = BitmapFactory.decodeFile(getIntent().getStringExtra(EXTRA_DOODLE_MOVES_PATH));
            if (decoded == null) {
                return null;
            }
            // Copied as mutable ARGB_8888 because a Canvas can only draw into a mutable bitmap.
            bitmap = decoded.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(bitmap);
            if (base != null) {
                // Crop the cached doodle to the background's aspect ratio, centred vertically
                int width = bitmap.getWidth() * base.getWidth() / bitmap.getWidth();
                // Example: a 1000x500 background and an 800x600 cache give width 800 and height
                // 400, so cache rows 100 to 500 are scaled onto the whole background.
                int height = bitmap.getHeight() * base.getWidth() / bitmap.getWidth();
                canvas.drawBitmap(base,
                        new Rect(0, (base.getHeight() - height) / 2, width, (base.getHeight() + height) / 2),
                        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                        null);
            }
        }
        // Null comes back only when there is no camera frame and the file cannot be decoded.
        return bitmap;
    }
}
