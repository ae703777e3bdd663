/*
 * Shows a doodle canvas, passes its drawing events to a DoodleController, and on send returns an
 * image path, a JSON path and the canvas length as the activity result. The listener set in
 * initView is the only link between layout and controller: stroke, matrix, item, undo and clear
 * events go to the controller, and the layout reads and loads JSON through it. Send stays disabled
 * until a stroke finishes or an item is added, and undo or clear disables it again. Sending saves
 * the cached bitmap as a JPEG, writes the controller's JSON to a separate file, and finishes with
 * RESULT_OK, while a failure shows a toast instead.
 */
package com.zenrimex.cyvabex.im.doodle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.doodle.DoodleController;
import com.zenrimex.cyvabex.doodle.DoodleItem;
import com.zenrimex.cyvabex.doodle.DoodleLayout;
import com.zenrimex.cyvabex.doodle.DoodleListener;
import com.zenrimex.cyvabex.exception.MtcException;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.rx.ResultPair2;
import com.zenrimex.cyvabex.rx.lifecycle.ActivityEvent;
import com.zenrimex.cyvabex.utils.BitmapUtils;
import com.zenrimex.cyvabex.utils.ColorUtils;
import com.zenrimex.cyvabex.utils.FileUtils;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.zenrimex.cyvabex.view.doodle.DoodleColors;
import com.cyvabex.R;
import com.cyvabex.ui.ThemeUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Random;

import org.json.JSONArray;

public class DoodlePreviewActivity extends BaseActivity {
    @BindView(R.id.iv_send)
    ImageView ivSend;

    @BindView(R.id.doodle_layout)
    DoodleLayout doodleLayout;
    private DoodleController doodleController;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_doodle_preview;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        getWindow().getDecorView().setBackgroundColor(
                ColorUtils.getColorFromAttr(this, R.attr.doodlePreviewBackground));
        ViewCompat.setBackground(ivSend, ThemeUtils.getButtonBackground(this));
        // Send starts disabled and is enabled only after a stroke or an item is added.
        setSendEnabled(false);
        //随机颜色
        int colorArrayIndex = new Random().nextInt(2);
        // Two independent draws pick palette row 0 or 1 and column 0 to 8, so DoodleColors.COLORS
        // needs at least two rows of at least nine entries each.
        int colorIndex = new Random().nextInt(9);
        // Row 0 columns 0 and 1 are never used: such a draw moves to row 1 with the same column,
        // e.g. (0, 1) becomes (1, 1), which makes row 1's first two colors twice as likely as the
        // others.
        if (colorArrayIndex == 0 && colorIndex < 2) {
            colorArrayIndex = 1;
        }
        // The controller is created before the listener is attached, because every callback below
        // uses it.
        doodleController = new DoodleController(this, -1);
        doodleLayout.setDoodleColor(ContextCompat.getColor(this, DoodleColors.COLORS[colorArrayIndex][colorIndex]));
        doodleLayout.setDoodleListener(new DoodleListener() {
            @Override
            public void onTouchStart() {
                doodleController.startPath();
            }

            @Override
            public void onPathChanged(int strokeWidth, int doodleColor, float doodleRotation, int type) {
                doodleController.updatePath(strokeWidth, doodleColor, doodleRotation, type);
            }

            @Override
            public void onMatrixChanged(float scaleFactorX, float scaleFactorY, Matrix matrix) {
                doodleController.updateMatrix(scaleFactorX, scaleFactorY, matrix);
            }

            @Override
            public void onPathFinished() {
                // A finished stroke is the first point at which there is content to send.
                setSendEnabled(true);
                doodleController.finishPath();
            }

            @Override
            public void onItemAdded(DoodleItem item) {
                setSendEnabled(true);
                doodleController.addItem(item);
            }

            @Override
            public void onUndo() {
                // Any undo disables send, even when strokes are left.
                setSendEnabled(false);
                doodleController.undo();
            }

            @Override
            public void onClear() {
                setSendEnabled(false);
                doodleController.clear();
            }

            @Override
            public void onDataLoaded(JSONArray jsonArray) {
                doodleController.loadData(jsonArray);
            }

            // The layout both loads JSON into the controller and asks it for its current JSON, so
            // the controller holds the one copy of the doodle data.
            @Override
            public JSONArray getDoodleData() {
                return doodleController.getData();
            }

            @Override
            public void onDoodleMessage(String doodleMsgId, String conversationId, boolean latest) {
                doodleController.handleMessage(doodleMsgId, conversationId, latest);
            }
        });
    }

    private void setSendEnabled(boolean enabled) {
        // Skipping unchanged states avoids setting the theme filter again.
        if (ivSend.isEnabled() == enabled) {
            return;
        }
        ivSend.setEnabled(enabled);
        ProHelper.getInstance().setThemeColorFilter(this, ivSend, enabled);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        doodleLayout.release();
    }

    @OnClick
    void onClose() {
        finish();
    }

    /**
     * newJsonPath runs once on the main thread when onSend is called, before the stream starts,
     * and zipWith pairs that path with the saved image path. onErrorResumeNext ends the stream
     * quietly after the toast, so subscribe needs no error handler, and the chain is disposed at
     * DESTROY.
     */
    @OnClick
    void onSend() {
        // Reads the bitmap on the caller thread, writes both files in the background, and returns
        // the result on the main thread. A failure shows a toast and keeps the activity open.
        Observable.just(doodleLayout)
                .map(TmpQueryLayout -> getDoodleBitmap(TmpQueryLayout))
                .observeOn(Schedulers.b())
                .map(doodleBitmap -> saveBitmap(doodleBitmap))
                .zipWith(Observable.just(FileUtils.newJsonPath(this)),
                        (path, s2) -> createResultPair(path, s2))
                .observeOn(AndroidSchedulers.mainThread())
                .map(resultPair -> createResultIntent(resultPair))
                .doOnNext(intent -> returnResult(intent))
                .doOnNext(intent -> finishActivity(intent))
                .doOnError(throwable -> showError(throwable))
                .onErrorResumeNext(Observable.empty())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe();
    }

    /**
     * A null cached bitmap becomes an error so the stream goes to showError.
     */
    private static Bitmap getDoodleBitmap(DoodleLayout doodleLayout) throws Exception {
        Bitmap bitmap = doodleLayout.getDoodleCachedBitmap();
        if (bitmap == null) {
            throw Exceptions.propagate(new MtcException("get doodle bitmap failed"));
        }
        return bitmap;
    }

    private String saveBitmap(Bitmap bitmap) throws Exception {
        // The file name is the current millisecond time. The bitmap is recycled once saved and
        // must not be used afterwards.
        String path = BitmapUtils.saveBitmap(FileUtils.getFilePath(this, "", System.currentTimeMillis() + ".jpg"), bitmap);
        bitmap.recycle();
        return path;
    }

    /**
     * Writes the doodle JSON to the path made for it and pairs it with the image path.
     */
    private ResultPair2 createResultPair(String bitmapPath, String doodlePath) throws Exception {
        // Runs in the zip combiner after the image is saved, so the JSON is written only once the
        // bitmap file exists; if saveTo throws, the error reaches showError and no result is set.
        doodleController.saveTo(new File(doodlePath));
        return new ResultPair2<>(bitmapPath, doodlePath);
    }

    private Intent createResultIntent(ResultPair2<String, String> resultPair) throws Exception {
        // These three extra keys are the result contract for whoever started this activity; the
        // canvas length is read after the switch back to the main thread.
        return new Intent().putExtra("extra_image_path", resultPair.getFirst())
                .putExtra("extra_json_path", resultPair.getSecond())
                .putExtra("extra_canvas_length", doodleLayout.getCanvasLength());
    }

    private void returnResult(Intent intent) throws Exception {
        // When send fails or the user closes instead, no result is set and the caller receives the
        // default RESULT_CANCELED.
        setResult(Activity.RESULT_OK, intent);
    }

    private void finishActivity(Intent intent) throws Exception {
        finish();
    }

    private void showError(Throwable e) throws Exception {
        ToastUtils.showToast(this, R.string.doodle_send_failed);
    }

    @Override
    protected boolean hasTitleBar() {
        // With no title bar, no custom title is needed, so null is returned.
        return false;
    }

    @Override
    protected String getCustomTitle() {
        return null;
    }

    @Override
    public String getClassName() {
        return "DoodlePreviewActivity";
    }

    @Override
    public String getPageName() {
        return "doodlePreview";
    }
}
