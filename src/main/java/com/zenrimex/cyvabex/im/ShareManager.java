/*
 * Shares a chat message with other apps through the share dialog, or sends a file or text into a
 * chat as a new outgoing message. shareToOtherApp picks a path by message type. Photos and movies
 * first resolve a local file through IMUtils.checkLocalPath, racing it against a 1.5 second timer
 * that shows a progress dialog. They then open the dialog with the resolved path. Every dialog
 * request goes through snsShareTransformer and is subscribed without handlers. The shareXToIm
 * methods build an outgoing CallLog and pass it to MtcUserManager.
 */
package com.zenrimex.cyvabex.im;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.zenrimex.cyvabex.bean.ImSystemInfo;
import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment;
import com.zenrimex.cyvabex.dialog.rx.RxSnsShareDialog;
import com.zenrimex.cyvabex.events.ImTracker;
import com.zenrimex.cyvabex.loader.EncryptedUtilsKt;
import com.zenrimex.cyvabex.loader.ImageLoader;
import com.zenrimex.cyvabex.manager.MtcUserManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.oss.OSSUtilsKt;
import com.zenrimex.cyvabex.rx.lifecycle.RxAppCompatActivity;
import com.zenrimex.cyvabex.snsshare.SnsShareConfig;
import com.zenrimex.cyvabex.snsshare.SnsShareContentConfig;
import com.zenrimex.cyvabex.snsshare.SnsShareImageConfig;
import com.zenrimex.cyvabex.snsshare.SnsShareVideoConfig;
import com.zenrimex.cyvabex.utils.MtcExtUtils;
import com.cyvabex.R;

import io.reactivex.Observable;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class ShareManager {

    public static void shareToOtherApp(RxAppCompatActivity activity, CallLog callLog) {
        // Text, the three At types and any type starting with "Text." share the message content as
        // text. Any other type returns before the tracking step below.
        switch (callLog.getType()) {
            case "Link":
                shareLinkToOtherApp(activity, callLog);
                break;
            case "Photo":
                shareImageToOtherApp(activity, callLog);
                break;
            case "Movie":
                shareVideoToOtherApp(activity, callLog);
                break;
            case "Text":
            case "AtAll":
            case "AtSelf":
            case "At":
                shareTextToOtherApp(activity, callLog);
                break;
            default:
                if (callLog.getType().startsWith("Text.")) {
                    shareTextToOtherApp(activity, callLog);
                    break;
                }
                return;
        }
        // Messages whose uid is a system uid are recorded with ImTracker once their share has been
        // started.
        if (MtcExtUtils.isSystemUid(callLog.getUid())) {
            ImTracker.systemMsgShare(callLog);
        }
    }

    public static void shareLinkToOtherApp(FragmentActivity activity, CallLog callLog) {
        // The content is parsed as a parameters bean. With a link, the title and link are shared
        // directly. Without one, the cover image is loaded first and shared with the "link"
        // source.
        final ImSystemInfo.MtcImParametersKeyBean parameter = JSONHelper.fromJson(callLog.getContent(), ImSystemInfo.MtcImParametersKeyBean.class);
        if (!TextUtils.isEmpty(parameter.getLink())) {
            new RxSnsShareDialog.Builder(activity, activity.getString(R.string.Share),
                    new SnsShareConfig.Builder(5,
                            new SnsShareContentConfig.Builder(parameter.getTitle(), parameter.getLink()).build()
                    ).build()
            ).build().request()
                    .compose(RxSnsShareDialog.Companion.snsShareTransformer(activity))
                    .subscribe();
        } else {
            // The progress dialog is shown when loading starts and hidden when it ends. A null
            // path means the load failed, and nothing is shared.
            ImageLoader.loadImage(OSSUtilsKt.guessUrl(parameter.getCover()), null, new ImageLoader.ImageLoadListener() {
                @Override
                public void onLoadStart() {
                    ProgressDialogFragment.Companion.show(activity);
                }

                @Override
                public void onLoadFinished(String bitmapPath) {
                    ProgressDialogFragment.Companion.hide(activity);
                    if (bitmapPath == null) {
                        return;
                    }

                    String title = activity.getString(R.string.Share);
                    String content = parameter.getTitle();
                    String source = SnsShareContentConfig.getShareUrlSource("link");
                    SnsShareContentConfig contentConfig = new SnsShareContentConfig.Builder(content, source).build();
                    SnsShareConfig shareConfig = new SnsShareConfig.Builder(3, contentConfig)
                            .setImageConfig(new SnsShareImageConfig.Builder().setBitmapPath(bitmapPath).build())
                            .build();

                    new RxSnsShareDialog.Builder(activity, title, shareConfig)
                            .build().request()
                            .compose(RxSnsShareDialog.Companion.snsShareTransformer(activity))
                            .subscribe();
                }
            });
        }
    }

    public static void shareVideoToOtherApp(RxAppCompatActivity activity, CallLog callLog) {
        // Parse errors and setup errors are ignored. Below, the merge races the local-path lookup
        // against a timer that shows the progress dialog after 1500 ms and emits nothing.
        // elementAt(0) therefore takes the first path. If the path arrives in 400 ms, no dialog
        // appears. If it arrives at 3 s, the dialog shows at 1.5 s and doFinally hides it.
        try {
            JSONObject jsonObject = new JSONObject(callLog.getContent());
            final String videoLocalPath = jsonObject.optString("videoLocalPath");
            // videoLocalPath is stored as a URI string, and only its path part is used. An empty
            // value becomes null before being passed to checkLocalPath.
            final String videoLocalFilePath = TextUtils.isEmpty(videoLocalPath) ? null : Uri.parse(videoLocalPath).getPath();
            final String netPath;
            // An encrypted URL, when present, is turned into a content URI and takes precedence
            // over movieUrl.
            if (jsonObject.has("encryptedUrl")) {
                netPath = EncryptedUtilsKt.getEncryptedContentUri(jsonObject.optString("encryptedUrl"));
            } else {
                netPath = jsonObject.optString("movieUrl");
            }

            // 超过 1.5 秒仍未得到本地路径时显示进度框
            Observable.merge(
                    IMUtils.Companion.checkLocalPath(activity, videoLocalFilePath, netPath, false),
                    Observable.just(true).delay(1500L, TimeUnit.MILLISECONDS)
                            .doOnNext(ts -> ProgressDialogFragment.Companion.show(activity, "", true))
                            .flatMap(ts -> Observable.empty())
            ).elementAt(0).toObservable()
                    .doOnNext(path -> shareVideoToOtherApp(activity, path))
                    .compose(activity.bindToLifecycle())
                    .onErrorResumeNext(Observable.empty())
                    .doFinally(() -> ProgressDialogFragment.Companion.hide(activity))
                    .subscribe();
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * videoPath is a URI string, and only its path part goes into the video config.
     */
    public static void shareVideoToOtherApp(FragmentActivity activity, String videoPath) {
        new RxSnsShareDialog.Builder(activity, activity.getString(R.string.Share),
                new SnsShareConfig.Builder(4,
                        new SnsShareContentConfig.Builder(activity.getString(R.string.From_CyvaBex),
                                SnsShareContentConfig.getShareUrlSource("iv")).build())
                        .setVideoConfig(new SnsShareVideoConfig.Builder().setVideoPath(Uri.parse(videoPath).getPath()).build())
                        .build()
        ).build().request()
                .compose(RxSnsShareDialog.Companion.snsShareTransformer(activity))
                .subscribe();
    }

    public static void shareImageToOtherApp(RxAppCompatActivity activity, CallLog callLog) {
        // Follows the same race as the video share, except that checkLocalPath is called with
        // true, and originalUrl is used when no encrypted URL is present.
        try {
            JSONObject jsonObject = new JSONObject(callLog.getContent());
            final String localPath = jsonObject.optString("localPath");
            // The stored local value is a URI string, as the video's is: only its path part is kept.
            final String localFilePath = TextUtils.isEmpty(localPath) ? null : Uri.parse(localPath).getPath();
            String url;
            if (jsonObject.has("encryptedUrl")) {
                url = EncryptedUtilsKt.getEncryptedContentUri(jsonObject.optString("encryptedUrl"));
            } else {
                url = jsonObject.optString("originalUrl");
            }

            Observable.merge(
                    IMUtils.Companion.checkLocalPath(activity, localFilePath, url, true),
                    Observable.just(true).delay(1500L, TimeUnit.MILLISECONDS)
                            .doOnNext(ts -> ProgressDialogFragment.Companion.show(activity, "", true))
                            .flatMap(ts -> Observable.empty())
            ).elementAt(0).toObservable()
                    .doOnNext(path -> shareImageToOtherApp(activity, path))
                    .compose(activity.bindToLifecycle())
                    .onErrorResumeNext(Observable.empty())
                    .doFinally(() -> ProgressDialogFragment.Companion.hide(activity))
                    .subscribe();
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Unlike the video variant, imagePath is passed to the image config unchanged.
     */
    public static void shareImageToOtherApp(FragmentActivity activity, String imagePath) {
        new RxSnsShareDialog.Builder(activity, activity.getString(R.string.Share),
                new SnsShareConfig.Builder(3,
                        new SnsShareContentConfig.Builder(activity.getString(R.string.From_CyvaBex),
                                SnsShareContentConfig.getShareUrlSource("ii")).build()
                ).setImageConfig(new SnsShareImageConfig.Builder().setBitmapPath(imagePath).build())
                        .build()
        ).build().request()
                .compose(RxSnsShareDialog.Companion.snsShareTransformer(activity))
                .subscribe();
    }

    /**
     * The message content itself is shared as the text, with the "it" URL source.
     */
    public static void shareTextToOtherApp(FragmentActivity activity, CallLog callLog) {
        new RxSnsShareDialog.Builder(activity, activity.getString(R.string.Share),
                new SnsShareConfig.Builder(5,
                        new SnsShareContentConfig.Builder(callLog.getContent(),
                                SnsShareContentConfig.getShareUrlSource("it")
                        ).build())
                        .build()
        ).build().request()
                .compose(RxSnsShareDialog.Companion.snsShareTransformer(activity))
                .subscribe();
    }

    public static void shareTextToIm(String content, Person person) {
        // Builds an outgoing Text log for the person and sends it at once, without checking the
        // content.
        CallLog log = CallLog.newOutCallLog(person, "Text", content);
        MtcUserManager.sendText(log);
    }

    public static void shareImageToIm(Context context, String path, Person person) {
        // The path must be non-empty and name an existing file. Otherwise nothing is sent and
        // nothing is reported.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            CallLog log = CallLog.newOutCallLog(person, "Photo", "");
            MtcUserManager.sendPhoto(context, log, Uri.fromFile(new File(path)));
        }
    }

    public static void shareVideoToIm(Context context, String path, Person person) {
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            CallLog log = CallLog.newOutCallLog(person, "Movie", "");
            MtcUserManager.sendVideo(context, log, Uri.fromFile(new File(path)));
        }
    }
}
