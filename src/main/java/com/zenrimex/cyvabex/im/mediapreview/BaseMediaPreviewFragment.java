/*
 * Base fragment that previews a chat photo or video record. onCreate reads the CallLog and the
 * original on-screen position from the arguments, then parses the log's JSON content into a
 * thumbnail path, expiry, fitted display size, local HD path and remote URI. Subclasses supply the
 * layout and the progress handler. A long press opens a Forward/Save/Share sheet, and dragging
 * stays disabled until the sheet finishes. Save and share race the work against a 1.5-second timer
 * that raises a progress dialog. showProgress uses the same delay for the inline progress wheel.
 */
package com.zenrimex.cyvabex.im.mediapreview;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.beust.jcommander.internal.Lists;
import com.zenrimex.cyvabex.base.BaseFragment;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.common.WeakReferenceHandler;
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment;
import com.zenrimex.cyvabex.dialog.SingleChoiceBottomSheetDialogFragment;
import com.zenrimex.cyvabex.dialog.rx.RxSingleChoiceBottomSheetDialog;
import com.zenrimex.cyvabex.im.ForwardManager;
import com.zenrimex.cyvabex.im.IMUtils;
import com.zenrimex.cyvabex.im.ShareManager;
import com.zenrimex.cyvabex.loader.EncryptedUtilsKt;
import com.zenrimex.cyvabex.loader.ImageLoader;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import com.zenrimex.cyvabex.ui.pick.RxPickUser;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.utils.JTPermissions;
import unnamed.SnackbarUtils;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.zenrimex.cyvabex.view.drag.DragRelativeLayout;
import com.cyvabex.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 预览图片和预览视频的基类。提供了拖拽布局
 */

public class BaseMediaPreviewFragment extends BaseFragment implements View.OnLongClickListener {
    /**
     * A fixed tracking label, shared by all preview subclasses.
     */
    @NonNull
    @Override
    public String getTrackFrom() {
        return "mediaPreview";
    }

    @BindView(R.id.drag_layout)
    public DragRelativeLayout mDragRelativeLayout;
    /**
     * Optional binding, so it is null when the layout has no progress_wheel view.
     */
    @Nullable
    @BindView(R.id.progress_wheel)
    public ProgressWheel progressWheel;

    /**
     * Makes visible whatever View arrives as msg.obj and ignores any other object. showProgress
     * posts the wheel with a 1.5 s delay, so loads that finish sooner never show it.
     */
    public static final class ProgressHandler extends WeakReferenceHandler<BaseMediaPreviewFragment> {

        public ProgressHandler(BaseMediaPreviewFragment target) {
            super(target);
        }

        @Override
        public void onHandleMessage(Message msg, @NonNull BaseMediaPreviewFragment target) {
            Object o = msg.obj;
            if (o instanceof View) {
                ((View) o).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The message "what" code, used both to post and to remove the delayed wheel message.
     */
    private static final int PROGRESS_SHOW = 9000;
    /**
     * Null in this class. A subclass must assign it before showProgress or cancelProgress is
     * called, while onDestroyView checks it for null.
     */
    public Handler handler;
    public CallLog callLog;
    public String uri;
    public String hdLocalUri;
    public String thumbnail;
    public int width, height;
    /**
     * Must hold at least four values. ImagePreviewFragment passes elements 0–3 to
     * setTransitionsRegion.
     */
    public List<Integer> originalPosition;
    /**
     * Taken from fileExpiryDate and 0 when absent. ImagePreviewFragment compares it against the
     * server time in seconds.
     */
    public long expireDate;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists. requireArguments throws if the fragment was created without
        // arguments.
        initData(requireArguments());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public int getLayoutId() {
        // The base has no layout. Subclasses return their own.
        return 0;
    }

    @Override
    public boolean realmRequest() {
        return false;
    }

    /**
     * If callLog is missing or its content is not JSON, the Throwable catch returns early.
     * thumbnail, uri, hdLocalUri, width, height and expireDate then keep their defaults (null or
     * 0).
     */
    public void initData(Bundle args) {
        callLog = args.getParcelable("key_call_log");
        originalPosition = args.getIntegerArrayList("key_origin_position");
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(callLog.getContent());
        } catch (Throwable ignore) {
            return;
        }

        thumbnail = jsonObject.optString("thumbnailLocalPath");
        expireDate = jsonObject.optLong("fileExpiryDate");
        // The JSON sizes are in dp. They are converted to px and then replaced by
        // getThumbnailFitSize's [width, height] result.
        width = ExtendContextKt.dp2px(requireContext(), jsonObject.optInt("thumbnailWidth"));
        height = ExtendContextKt.dp2px(requireContext(), jsonObject.optInt("thumbnailHeight"));
        int[] thumbnailFitSize = ImageLoader.getThumbnailFitSize(requireContext(), width, height);
        width = thumbnailFitSize[0];
        height = thumbnailFitSize[1];

        // Type "Photo" reads localPath, and any other type reads videoLocalPath. optString yields
        // "" when the key is absent.
        hdLocalUri = jsonObject.optString("Photo".equals(callLog.getType()) ? "localPath" : "videoLocalPath");

        // encryptedUrl takes precedence and is turned into a content URI. Otherwise the plain
        // originalUrl (photo) or movieUrl (video) is used.
        if (jsonObject.has("encryptedUrl")) {
            uri = EncryptedUtilsKt.getEncryptedContentUri(jsonObject.optString("encryptedUrl"));
        } else {
            uri = jsonObject.optString("Photo".equals(callLog.getType()) ? "originalUrl" : "movieUrl");
        }

    }

    public void initViews(View root) {
        // Tags the drag layout with the record being previewed.
        mDragRelativeLayout.setTag(callLog);
    }

    @Override
    public void onDestroyView() {
        // Drops any pending delayed wheel message so it cannot fire after the view is gone. The
        // drag listener is cleared before the view is torn down.
        if (handler != null) {
            handler.removeMessages(PROGRESS_SHOW);
        }

        mDragRelativeLayout.setOnJTDragListener(null);
        super.onDestroyView();
    }

    /**
     * Saving proceeds only once write-storage permission is granted. A denial ends silently.
     */
    private void saveImage() {
        JTPermissions.Companion.requestForWriteStorage(this)
                .filter(permission -> permission.granted)
                .doOnNext(permission -> save(true))
                .subscribe();
    }


    public final void saveVideo() {
        JTPermissions.Companion.requestForWriteStorage(this)
                .filter(permission -> permission.granted)
                .doOnNext(permission -> save(false))
                .subscribe();
    }


    /**
     * An empty hdLocalUri leaves path null. Both path and the remote uri go to
     * IMUtils.getSaveObservable, which decides which to use.
     */
    public final void save(boolean isImage) {
        String path = null;
        if (!TextUtils.isEmpty(hdLocalUri)) {
            path = Uri.parse(hdLocalUri).getPath();
        }
        // The timer branch never emits; it only shows the dialog at 1500 ms. firstElement
        // therefore takes the save result. A save taking 1000 ms shows no dialog, while one taking
        // 2000 ms shows the dialog at 1.5 s, and doFinally hides it.
        Observable.merge(IMUtils.Companion.getSaveObservable(requireContext(), path, uri, isImage)
                , Observable.just(true).delay(1500, TimeUnit.MILLISECONDS).doOnNext(aBoolean -> ProgressDialogFragment.Companion.show(this, "", true)).flatMap(aBoolean -> Observable.empty()))
                .firstElement()
                .toObservable()
                .doOnNext(aBoolean -> {
                    // The boolean from the save chooses between the success toast and the failure
                    // toast.
                    if (aBoolean) {
                        ToastUtils.success(getContext(), R.string.Save_successfully, R.drawable.ic_custom_toast_img_save);
                    } else {
                        ToastUtils.fail(getContext(), R.string.Save_failed);
                    }
                })
                .compose(bindToLifecycle())
                .doFinally(() -> ProgressDialogFragment.Companion.hide(this))
                .subscribe();

    }

    /**
     * Uses the same race as save, but checkLocalPath emits the file to share. Errors end the
     * stream without a message.
     */
    public final void share(boolean isImage) {
        String path = null;
        if (!TextUtils.isEmpty(hdLocalUri)) {
            path = Uri.parse(hdLocalUri).getPath();
        }
        // 如果1.5秒还没处理完显示loading
        Observable.merge(IMUtils.Companion.checkLocalPath(requireContext(), path, uri, isImage)
                , Observable.just(true).delay(1500, TimeUnit.MILLISECONDS).doOnNext(aBoolean -> ProgressDialogFragment.Companion.show(this, "", true)).flatMap(aBoolean -> Observable.empty()))
                .firstElement()
                .toObservable()
                .doOnNext(file -> {
                    // isImage chooses between the image share intent and the video share intent.
                    if (isImage) {
                        ShareManager.shareImageToOtherApp(requireActivity(), file);
                    } else {
                        ShareManager.shareVideoToOtherApp(requireActivity(), file);
                    }
                })
                .compose(bindToLifecycle())
                .onErrorResumeNext(Observable.empty())
                .doFinally(() -> ProgressDialogFragment.Companion.hide(this))
                .subscribe();


    }

    @Override
    public boolean onLongClick(View v) {
        // The press is left unconsumed while a drag is in progress or when the fragment is
        // detached.
        if (mDragRelativeLayout == null
                || mDragRelativeLayout.isStartDrag()
                || getContext() == null) {
            return false;
        }
        // Dragging is disabled while the sheet is open, and restoreDrag turns it back on from
        // doFinally.
        mDragRelativeLayout.setEnabled(false);
        mDragRelativeLayout.setDragEnable(false);
        if ("Photo".equals(callLog.getType())) {
            onImageLongClick();
        } else {
            onVideoLongClick();
        }
        return true;
    }

    /**
     * Item ids are 1 = Forward, 2 = Save, 3 = Share. When logId is 0, Forward at index 0 is
     * removed, leaving only Save and Share.
     */
    public final List<SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData> getChoiceDataList() {
        List<SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData> list = Lists.newArrayList(
                new SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(1, getString(R.string.Forward)),
                new SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(2, getString(R.string.Save)),
                new SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(3, getString(R.string.Share))
        );
        if (callLog.getLogId() == 0) {
            list.remove(0);
        }
        return list;
    }

    public final void onImageLongClick() {
        RxSingleChoiceBottomSheetDialog.Companion.request(this, new SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceAdapterFunction(getChoiceDataList()))
                .doOnNext(itemType -> {
                    // Any id other than 1 or 2 falls through to share.
                    if (itemType == 1) {
                        onForwardClick();
                    } else if (itemType == 2) {
                        saveImage();
                    } else {
                        share(true);
                    }
                })
                .doFinally(this::restoreDrag)
                .subscribe();
    }

    public final void onVideoLongClick() {
        RxSingleChoiceBottomSheetDialog.Companion.request(this, new SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceAdapterFunction(getChoiceDataList()))
                .doOnNext(itemType -> {
                    if (itemType == 1) {
                        onForwardClick();
                    } else if (itemType == 2) {
                        saveVideo();
                    } else {
                        share(false);
                    }
                })
                .doFinally(this::restoreDrag)
                .subscribe();
    }

    /**
     * Null-checked because the sheet may finish after the view has been unbound.
     */
    private void restoreDrag() {
        if (mDragRelativeLayout != null) {
            mDragRelativeLayout.setEnabled(true);
            mDragRelativeLayout.setDragEnable(true);
        }
    }

    /**
     * After users are picked, the record is forwarded and a snackbar is shown. The subscription is
     * dropped at DESTROY_VIEW.
     */
    public final void onForwardClick() {
        new RxPickUser.Builder(requireActivity(), "type_share_forward").build().request()
                .doOnNext(selections -> {
                    ForwardManager.forward(selections, callLog);
                    SnackbarUtils.make(this.getView(), R.string.has_bean_sent);
                })
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();

    }

    public void showProgress() {
        // Posts the wheel itself as msg.obj so ProgressHandler can show it after 1500 ms.
        handler.sendMessageDelayed(handler.obtainMessage(PROGRESS_SHOW, progressWheel), 1500);
    }

    public void cancelProgress() {
        // Cancels a wheel that has not appeared yet and hides one that already has.
        handler.removeMessages(PROGRESS_SHOW);
        progressWheel.setVisibility(View.GONE);
    }

    public void onBackgroundAlphaChangedSafely(float alpha) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Maps alpha 0–1 to a black background with alpha 0–255. For example, 0.5 gives (int)
        // 127.5 = 127.
        activity.getWindow().getDecorView().setBackgroundColor(Color.argb((int) (alpha * 255), 0, 0, 0));
    }
}
