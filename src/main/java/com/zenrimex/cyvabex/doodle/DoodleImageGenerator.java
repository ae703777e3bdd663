/*
 * Renders a doodle described by a string into a thumbnail image file and reports success through
 * an Observable. generateDoodleImage succeeds at once when the thumbnail already has content.
 * Otherwise it queues its emitter in sTaskMap under the file path, and only the first queued
 * request for a path calls generateDoodleBitmap, saves the result, and then completes or fails
 * every emitter queued for that path. generateDoodleBitmap draws offscreen by linking a
 * DoodleLayout and a DoodleDelegate to each other and playing the doodle string back.
 */
package com.zenrimex.cyvabex.doodle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;

import com.beust.jcommander.internal.Lists;
import com.beust.jcommander.internal.Maps;
import com.zenrimex.cyvabex.rx.RxObservableOnSubscribe;
import com.zenrimex.cyvabex.rx.RxSource;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.utils.MediaUtils;
import com.cyvabex.R;
import com.cyvabex.ui.BitmapUtil;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.util.List;
import java.util.Map;

public class DoodleImageGenerator {

    /**
     * Holds the pending subscribers for each thumbnail key. A list exists only while a render for
     * that key is running, and it is removed when that render succeeds or fails.
     */
    public static final Map<String, List<ObservableEmitter<Boolean>>> sTaskMap = Maps.newHashMap();

    /**
     * The thumbnail path is derived from filePath, and scale reaches generateDoodleBitmap as its
     * imgW divisor. The Observable emits a single true and then completes, or it fails with the
     * render or save error.
     */
    public static Observable<Boolean> generateDoodleImage(Context context, String filePath, String doodleString, int scale) {
        return Observable.create(new RxObservableOnSubscribe<Boolean, String, RxSource<String, Integer, Void>>(context,
                filePath, new RxSource<>(doodleString, scale)) {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                File thumbFile = new File(getThumbnailFilePath(getContext(), getParamX()));
                // File.length() is 0 for a missing file as well as for an empty one, so both cases
                // fall through to rendering.
                if (thumbFile.length() > 0) {
                    emitter.onNext(true);
                    emitter.onComplete();
                    return;
                }
                List<ObservableEmitter<Boolean>> taskList = sTaskMap.get(getParamX());
                if (taskList == null) {
                    taskList = Lists.newArrayList();
                }
                taskList.add(emitter);
                sTaskMap.put(getParamX(), taskList);
                // A later subscriber for the same key only waits here; the render already running
                // completes it from the list.
                if (taskList.size() > 1) {
                    return;
                }
                // The bitmap is written to the thumbnail path at quality 100 and recycled straight
                // after, so nothing further down may use it. The save and the recycle both run
                // inside the composed ioTransformer.
                generateDoodleBitmap(getContext(), getParamY().getParamX(), getParamY().getParamY())
                        .zipWith(Observable.just(thumbFile.getAbsolutePath()), RxSource::new)
                        .flatMap(source -> Observable.just(source)
                                .doOnNext(rsource ->
                                        BitmapUtil.saveBitmapToFile(rsource.getParamX(), rsource.getParamY(), 100))
                                .doOnNext(rsource -> rsource.getParamX().recycle())
                                .map(ignore -> true)
                                .compose(RxUtilsKt.ioTransformer()))
                        .zipWith(Observable.just(getParamX()), (ignore, key) -> key)
                        .flatMap(key -> {
                            // Removing the entry before notifying means a new request arriving
                            // after this point starts a fresh render. If the render errors, this
                            // step never runs, and the error handler below removes and fails the
                            // queued emitters instead.
                            List<ObservableEmitter<Boolean>> tasks = sTaskMap.remove(key);
                            if (tasks == null || tasks.size() == 0) { return Observable.empty(); }
                            return Observable.fromIterable(tasks);
                        })
                        .doOnNext(observableEmitter -> observableEmitter.onNext(true))
                        .doOnNext(Emitter::onComplete)
                        .subscribe(ignore -> { }, throwable -> {
                            // On failure the whole list for this key is taken out, so a later
                            // request starts a new render; emitters already disposed are skipped.
                            List<ObservableEmitter<Boolean>> tasks = sTaskMap.remove(getParamX());
                            if (tasks == null) { return; }
                            for (ObservableEmitter<Boolean> task : tasks) {
                                if (!task.isDisposed()) { task.onError(throwable); }
                            }
                        });
            }
        });
    }

    /**
     * Lays the doodle out at width w, taken from the im_image_max_size dimension, on a white
     * background. It emits the cached bitmap once, and the subscriber then owns it.
     */
    public static Observable<Bitmap> generateDoodleBitmap(Context context, String doodleString, int imgW) {
        return Observable.create(new RxObservableOnSubscribe<Bitmap, String, Integer>(context, doodleString, imgW) {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) {
                int w = getContext().getResources().getDimensionPixelSize(R.dimen.im_image_max_size);
                DoodleLayout doodleLayout = new DoodleLayout(getContext(), w, 5,
                        Color.WHITE);
                // The sticker scale is w converted to dp, divided by imgW; with w at 300 dp and
                // imgW at 600, it is 0.5.
                doodleLayout.setStickerDefaultScale((float) ExtendContextKt.px2dp(getContext(), w) / getParamY());
                DoodleDelegate doodleDelegate = new DoodleDelegate(getContext(), w);
                // The delegate reports back to the layout through this callback, and the listener
                // below routes the layout's requests to the delegate. Both links are set before
                // attachHandler and playJSON run.
                doodleDelegate.setCallback(new DoodleDelegate.Callback() {
                    @Override
                    public void onDoodleRedoAction(DoodleData data) {
                    }

                    @Override
                    public void onDoodleUndoAction(DoodleData data) {
                    }

                    @Override
                    public void onDoodleBrushAction(DoodleData data) {
                        doodleLayout.onDoodleBrushAction(data, false);
                    }

                    @Override
                    public void onDoodleAction(DoodleData data) {
                        doodleLayout.onDoodleAction(data, true);
                    }

                    @Override
                    public void onDoodleCleanAction() {
                        doodleLayout.onDoodleCleanAction();
                    }

                    @Override
                    public void onDoodleObjectAction(DoodleData data) {
                        doodleLayout.onDoodleObjectAction(data, true);
                    }

                    @Override
                    public void onDoodleObjectDeleteAction(DoodleData data) {
                        doodleLayout.onDoodleObjectDeleteAction(data, true);
                    }
                });
                doodleLayout.setDoodleListener(new DoodleListenerAdapter() {
                    @Override
                    public void onDelegateDrawStart() {
                        doodleDelegate.drawDoodleStart();
                    }

                    @Override
                    public void onDelegateDrawAttr(int type, float width, int data) {
                        doodleDelegate.drawBrushAttr(type, width, data);
                    }

                    @Override
                    public void onDelegateDrawPath(float x, float y, Matrix matrix) {
                        doodleDelegate.drawDoodlePath(x, y, matrix);
                    }

                    @Override
                    public void onDelegateDrawEnd() {
                        doodleDelegate.drawDoodleEnd();
                    }

                    @Override
                    public void onDelegateDrawDoodleObject(DoodleData data) {
                        doodleDelegate.drawDoodleObject(data);
                    }

                    @Override
                    public void onDelegateCleanCanvas() {
                        doodleDelegate.cleanCanvas();
                    }

                    @Override
                    public void onDelegateSetData(DoodleDelegateData data) {
                        doodleDelegate.setDoodleData(data);
                    }

                    @Override
                    public DoodleDelegateData onDelegateGetData() {
                        return doodleDelegate.getDoodleData();
                    }

                    @Override
                    public void onDelegateParseData(String messageParam, String accountParam) {
                        List<DoodleData> doodleDataList = doodleDelegate
                                .parseDoodleData(messageParam, accountParam);
                        doodleDelegate.callbackDoodleData(doodleDataList);
                    }

                    @Override
                    public void onDelegateReceiveData(String fromAccount, String messageParam) {
                        doodleDelegate.receiveDoodleData(fromAccount, messageParam);
                    }
                });
                doodleLayout.attachHandler();
                doodleLayout.playJSON(getParamX(), true);
                // The bitmap is read first, so cleanView and detachHandler run only after the
                // layout's output has been taken.
                Bitmap bitmap = doodleLayout.getDoodleCachedBitmap();
                doodleLayout.cleanView();
                doodleLayout.detachHandler();
                emitter.onNext(bitmap);
                emitter.onComplete();
            }
        });
    }

    /**
     * Delegates to MediaUtils with the "im_doodle_" prefix. generateDoodleImage uses this path
     * both for its cache check and as its save target.
     */
    public static String getThumbnailFilePath(Context context, String filePath) {
        return MediaUtils.createDoodleThumbnailPath(context, "im_doodle_", filePath);
    }
}
