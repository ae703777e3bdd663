/*
 * Turns share settings into an Android share chooser, or saves an image file to local storage.
 * onShare picks one media file from the config, writing a bitmap or drawable to a PNG when needed
 * and adding a watermark to bitmaps at least 720 px wide, then falls back to plain text when no
 * file or URI can be made. getMediaUri turns that file into the Uri placed in the intent. Every
 * call to getShareFile first clears the share directory, so a file it returned earlier is gone
 * after the next call.
 */
package com.zenrimex.cyvabex.invitation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.exception.MtcException;
import com.zenrimex.cyvabex.media.MediaUtilsKt;
import com.zenrimex.cyvabex.rx.RxParameter;
import com.zenrimex.cyvabex.rx.RxSchedulers;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.zenrimex.cyvabex.snsshare.SnsShareAudioConfig;
import com.zenrimex.cyvabex.snsshare.SnsShareConfig;
import com.zenrimex.cyvabex.snsshare.SnsShareContentConfig;
import com.zenrimex.cyvabex.snsshare.SnsShareImageConfig;
import com.zenrimex.cyvabex.snsshare.SnsShareVideoConfig;
import com.zenrimex.cyvabex.utils.JTPermissions;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.MediaUtils;
import com.zenrimex.cyvabex.utils.SdkUtils;
import com.zenrimex.cyvabex.utils.ThirdPartAppUtils;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.cyvabex.R;
import com.cyvabex.ui.BitmapFactoryUtils;
import com.cyvabex.ui.BitmapUtil;
import com.cyvabex.ui.MtcUtils;

import io.reactivex.Observable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;

public class InvitationUtils {

    /**
     * Builds the intent on the io scheduler and opens the chooser on the main thread, emitting the
     * Boolean from ThirdPartAppUtils.startActivity. In the pair, paramX holds the Context and
     * paramY the config. An image config wins over a video config. Within it, the order is bitmap,
     * then bitmapPath, then resourceId, then a ready watermarked bitmap.
     */
    public static Observable<Boolean> onShare(Context context, SnsShareConfig config) {
        return Observable.just(new RxParameter<>(context, config)).observeOn(Schedulers.io()).map(rxTree -> {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            SnsShareImageConfig snsShareImageConfig = rxTree.getParamY().getImageConfig();
            SnsShareVideoConfig snsShareVideoConfig = rxTree.getParamY().getVideoConfig();
            File shareMediaFile = null;
            boolean fallBackMode = false;
            // An image config that sets none of its four sources leaves shareMediaFile null. That
            // sends the share down the text path below, even though the type was already set to
            // image.
            if (snsShareImageConfig != null) {
                shareIntent.setType("image/*");
                if (snsShareImageConfig.getBitmap() != null) {
                    // bitmap
                    Bitmap watermarkBitmap = getWatermarkBitmap(rxTree.getParamX(), snsShareImageConfig.getBitmap());
                    shareMediaFile = getShareFile(rxTree.getParamX(), watermarkBitmap);
                } else if (!TextUtils.isEmpty(snsShareImageConfig.getBitmapPath())) {
                    // bitmap path
                    Bitmap bitmap;
                    // Decoding at full size can run out of memory. The retry loads the file again
                    // at the display width in pixels, correcting its orientation.
                    try {
                        bitmap = BitmapFactoryUtils.decodeFile(rxTree.getParamX(), snsShareImageConfig.getBitmapPath());
                    } catch (OutOfMemoryError e) {
                        bitmap = BitmapUtil.loadBitmapWithCorrectOrientation(rxTree.getParamX(), snsShareImageConfig.getBitmapPath(), rxTree.getParamX().getResources().getDisplayMetrics().widthPixels);
                    }

                    if (bitmap != null) {
                        shareMediaFile = getShareFile(rxTree.getParamX(), getWatermarkBitmap(rxTree.getParamX(), bitmap));
                    }
                } else if (snsShareImageConfig.getResourceId() != 0) {
                    shareMediaFile = getShareFile(rxTree.getParamX(), snsShareImageConfig.getResourceId());
                } else if (snsShareImageConfig.getWatermarkBitmap() != null) {
                    // has put water mark in
                    shareMediaFile = getShareFile(rxTree.getParamX(), snsShareImageConfig.getWatermarkBitmap());
                }
            } else if (snsShareVideoConfig != null) {
                // video path
                if (!TextUtils.isEmpty(snsShareVideoConfig.getVideoPath())) {
                    shareIntent.setType("video/*");
                    shareMediaFile = new File(snsShareVideoConfig.getVideoPath());
                }
            }

            if (shareMediaFile == null){
                fallBackMode = true;
            }

            if (!fallBackMode) {
                // FileProvider.getUriForFile throws IllegalArgumentException for a file outside
                // the provider's configured paths. Catching it turns the share into text instead
                // of failing the whole Observable.
                try {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, getMediaUri(rxTree.getParamX(), shareMediaFile, shareIntent));
                } catch (IllegalArgumentException ex) {
                    //fall back to text share mode
                    fallBackMode = true;
                    LogUtils.post("onShare fail, type=" + shareIntent.getType() + ", path=" + shareMediaFile.getAbsolutePath());
                }
            }

            // The text path reads getContentConfig(), so a config that reaches it must carry a
            // content config. Setting text/plain here replaces any image or video type set above.
            if (fallBackMode) {
                shareIntent.putExtra(Intent.EXTRA_TEXT, rxTree.getParamY().getContentConfig().getCommonShareText(rxTree.getParamY().getExtraSummary()));
                shareIntent.setType("text/plain");
            }
            return new RxParameter<>(rxTree.getParamX(), shareIntent);
        }).observeOn(RxSchedulers.Companion.mainThread()).map(rxTree ->
                ThirdPartAppUtils.startActivity(rxTree.getParamX(), Intent.createChooser(rxTree.getParamY(), rxTree.getParamX().getString(R.string.Share_to)))
        );
    }

    /**
     * Unlike onShare, the work runs on whichever thread subscribes, with no scheduler switch. The
     * audio config must be non-null, and the intent carries both the audio stream and the share
     * text.
     */
    public static Observable<Boolean> onShareAudio(Context context, SnsShareConfig config) {
        return Observable.just(new RxParameter<>(context, config)).map(rxTree -> {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            SnsShareContentConfig commonConfig = rxTree.getParamY().getContentConfig();
            SnsShareAudioConfig snsShareAudioConfig = rxTree.getParamY().getAudioConfig();
            shareIntent.setType("audio/*");
            File shareFile = new File(snsShareAudioConfig.getAudioPath());
            shareIntent.putExtra(Intent.EXTRA_STREAM, getMediaUri(rxTree.getParamX(), shareFile, shareIntent));
            shareIntent.putExtra(Intent.EXTRA_TEXT, commonConfig.getCommonShareText(rxTree.getParamY().getExtraSummary()));
            return ThirdPartAppUtils.startActivity(rxTree.getParamX(), Intent.createChooser(shareIntent, rxTree.getParamX().getString(R.string.Share_to)));
        });
    }

    /**
     * Only a granted write-storage permission lets the config through, and the zip pairs that
     * permission with the single config. A denied request emits nothing and shows no toast. The
     * image config's bitmapPath is the only source. A missing path raises MtcException, which
     * shows the failure toast and ends the stream with false.
     */
    public static Observable<Boolean> onSaveLocalCyvaBexDir(FragmentActivity context, SnsShareConfig config) {
        return JTPermissions.Companion.requestForWriteStorage(context)
                .filter(permission -> permission.granted)
                .zipWith(Observable.just(config), (a, b) -> b)
                .flatMap(result ->
                        Observable.just(result)
                                .map(result2 -> {
                                    String source = null;
                                    if (result2.getImageConfig() != null && !TextUtils.isEmpty(result2.getImageConfig().getBitmapPath())) {
                                        source = result2.getImageConfig().getBitmapPath();
                                    }
                                    if (source == null) {
                                        throw Exceptions.propagate(new MtcException());
                                    }
                                    return source;
                                }).doOnNext((String source) -> {
                                    File srcFile = new File(source);
                                    // createSaveFilePath derives the destination from the source
                                    // path. saveMediaFile then copies the source there.
                                    File dstFile = new File(MediaUtilsKt.createSaveFilePath(source, true));
                                    MediaUtilsKt.saveMediaFile(srcFile, dstFile);
                                }).map(check -> (true))
                                .compose(RxUtilsKt.ioTransformer())
                                .doOnNext(result2 -> {
                                    ToastUtils.success(JApplication.instance, R.string.Save_successfully, R.drawable.ic_custom_toast_img_save);
                                }).doOnError(r -> {
                                    ToastUtils.fail(JApplication.instance, R.string.Save_failed);
                                }).onErrorReturnItem(false)
                );
    }

    /**
     * Bitmaps narrower than 720 px, a null bitmap, or a failed allocation of the copy all return
     * originBitmap unchanged. Otherwise the watermark is drawn into a copy of the same size,
     * margin_left from the left edge and margin_bottom above the bottom. For example, a 1280 px
     * tall image with a 60 px mark and a 20 px bottom margin puts the mark's top at y = 1200.
     */
    public static Bitmap getWatermarkBitmap(Context context, Bitmap originBitmap) {
        if (originBitmap != null && originBitmap.getWidth() >= 720) {
            final int margin_left = context.getResources().getDimensionPixelOffset(R.dimen.share_watermark_margin_left);
            final int margin_bottom = context.getResources().getDimensionPixelOffset(R.dimen.share_watermark_margin_bottom);
            Bitmap waterMark = BitmapFactoryUtils.decodeResource(context, context.getResources(), R.drawable.water_print);
            Bitmap watermarkBitmap = BitmapUtil.createBitmap(originBitmap.getWidth(), originBitmap.getHeight());
            if (watermarkBitmap != null) {
                Canvas canvas = new Canvas(watermarkBitmap);
                canvas.drawBitmap(originBitmap, 0, 0, null);
                canvas.drawBitmap(waterMark, margin_left, originBitmap.getHeight() - waterMark.getHeight() - margin_bottom, null);
                canvas.save();
                canvas.restore();
                return watermarkBitmap;
            }
        }
        return originBitmap;
    }

    public static Uri getMediaUri(Context context, File shareMediaFile, Intent shareIntent) {
        Uri shareMediaUri;
        if (SdkUtils.hasN()) {
            // 添加这一句表示对目标文件临时授权写权限
            shareIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION| Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // 通过FileProvider创建一个content类型的Uri，进行封装
            shareMediaUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", shareMediaFile);
        } else {
            shareMediaUri = Uri.fromFile(shareMediaFile);
        }
        return shareMediaUri;
    }

    /**
     * The name is the current time in milliseconds plus ".png", inside a freshly emptied
     * directory. Any exception while decoding or writing is swallowed, so the returned File may be
     * missing or empty.
     */
    public static File getShareFile(Context context, int resourceId) {
        deleteOldShareFiles(context);
        String shareLogoFolderPath = MediaUtils.createShareExternalStorageDir(context);
        String shareFileName = System.currentTimeMillis() + ".png";
        File shareFile = new File(shareLogoFolderPath, shareFileName);
        if (!shareFile.exists() || shareFile.length() == 0) {
            try (FileOutputStream out = new FileOutputStream(shareFile)) {
                Bitmap bitmap = BitmapFactoryUtils.decodeResource(context, context.getResources(), resourceId);
                // PNG is lossless, so the quality value 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
            }
        }
        return shareFile;
    }

    /**
     * Works like the resource overload, but writes the given bitmap directly. A null bitmap ends
     * in a swallowed exception and leaves an empty or missing file.
     */
    public static File getShareFile(Context context, Bitmap bitmap) {
        deleteOldShareFiles(context);
        String shareLogoFolderPath = MediaUtils.createShareExternalStorageDir(context);
        String shareFileName = System.currentTimeMillis() + ".png";
        File shareFile = new File(shareLogoFolderPath, shareFileName);
        if (!shareFile.exists() || shareFile.length() == 0) {
            try (FileOutputStream out = new FileOutputStream(shareFile)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
            }
        }
        return shareFile;
    }

    /**
     * An empty directory path skips the deletion entirely. Otherwise MtcUtils.deleteDir is passed
     * the whole share directory, not only the files inside it.
     */
    public static void deleteOldShareFiles(Context context) {
        String shareExternalStorageDir = MediaUtils.createShareExternalStorageDir(context);
        if (!TextUtils.isEmpty(shareExternalStorageDir)) {
            File file = new File(shareExternalStorageDir);
            MtcUtils.deleteDir(file);
        }
    }
}
