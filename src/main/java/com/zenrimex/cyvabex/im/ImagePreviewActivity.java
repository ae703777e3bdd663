/*
 * Full-screen pager that previews photo and movie call logs with an enter and exit transition from
 * the thumbnails that opened it. The static launch methods record each thumbnail's window position
 * and size as JSON and pass its id in the intent. onDidCreate parses those rectangles into
 * originTransitionsRegion and builds a MediaPreviewAdapter from either one parcelled CallLog or a
 * live Realm query. After the first layout that produces a current page, it starts that page's
 * transition and any video on it. Back presses then run the page's exit transition instead of
 * closing at once.
 */
package com.zenrimex.cyvabex.im;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.beust.jcommander.internal.Lists;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.common.BaseActionBarActivity;
import com.zenrimex.cyvabex.im.mediapreview.MediaPreviewAdapter;
import com.zenrimex.cyvabex.realm.RealmAdapterListener;
import com.zenrimex.cyvabex.utils.SystemBarUtilsKt;
import com.zenrimex.cyvabex.utils.ViewUtils;
import com.zenrimex.cyvabex.video.ExoVideoView;
import com.zenrimex.cyvabex.view.drag.DragRelativeLayout;
import com.cyvabex.R;

import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImagePreviewActivity extends BaseActivity {
    private static final String EXTRA_UID = "extra_uid";
    private static final String EXTRA_CALL_LOG = "extra_call_log";
    private static final String EXTRA_INDEX = "extra_index";
    private static final String EXTRA_LOGID = "extra_logId";
    private static final String EXTRA_MEDIA_VIEW_INFO = "extra_mediaViewInfo";
    private static final String EXTRA_VIEW_ID_LIST = "extra_viewIdList";

    @BindView(R.id.viewPager)
    public ViewPager2 viewPager;

    /**
     * Only set on the Realm-query path; it stays null when a single parcelled CallLog is shown,
     * which is why onDestroy checks it.
     */
    public RealmResults<CallLog> callLogs;

    /**
     * One [left, top, width, height] entry per thumbnail, in window pixels and in the same order
     * as the view id list sent by launch, so index i of both lists describes the same thumbnail.
     */
    public final List<List<Integer>> originTransitionsRegion = Lists.newArrayList();

    @Override
    public String getClassName() {
        return "ImagePreviewActivity";
    }

    @Override
    public BaseActionBarActivity.SensorStyle getSensorStyle() {
        return BaseActionBarActivity.SensorStyle.STYLE_FULL;
    }

    @Override
    public BaseActionBarActivity.ThemeStyle getThemeStyle() {
        return BaseActionBarActivity.ThemeStyle.STYLE_MEDIA;
    }

    @Override
    public String getTitleText() {
        return "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_preview;
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onDidCreate(Bundle savedInstanceState) {
        super.onDidCreate(savedInstanceState);
        SystemBarUtilsKt.setSystemUI(this, 82, 2);

        // Makes the volume keys adjust the media stream while a video plays here.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        final ArrayList<Integer> viewIdList = getIntent().getIntegerArrayListExtra(EXTRA_VIEW_ID_LIST);
        final String uid = getIntent().getStringExtra(EXTRA_UID);
        int index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        // A logId of -1 means no single log was requested. Otherwise the query below is narrowed
        // to that one log, so the result has at most one item, and the requested index is reset to
        // position 0.
        int logId = getIntent().getIntExtra(EXTRA_LOGID, -1);
        if (logId!= -1) {
            //打开详情调成第一张
            index = 0;
        }
        // Fields missing from an entry fall back to 0 through optInt. A JSONException is
        // swallowed, which keeps whatever regions were parsed before it.
        try {
            String mediaViewInfo = getIntent().getStringExtra(EXTRA_MEDIA_VIEW_INFO);
            JSONArray jsonArray = new JSONArray(mediaViewInfo);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                int left = jsonObject.optInt("left", 0);
                int top = jsonObject.optInt("top", 0);
                int width = jsonObject.optInt("width", 0);
                int height = jsonObject.optInt("height", 0);
                originTransitionsRegion.add(Lists.newArrayList(left, top, width, height));
            }
        } catch (JSONException ignore) {}

        // 这里默认预缓存一页前后不销毁
        ((RecyclerView)viewPager.getChildAt(0)).setItemViewCacheSize(1);

        MediaPreviewAdapter adapter;
        // A parcelled CallLog takes priority; the uid/logId query is only built when no such extra
        // is present.
        if (getIntent().hasExtra(EXTRA_CALL_LOG)) {
            CallLog callLog = getIntent().getParcelableExtra(EXTRA_CALL_LOG);
            adapter = new MediaPreviewAdapter(this, Lists.newArrayList(callLog), originTransitionsRegion, viewIdList);
        } else {
            // Selects this uid's Photo and Movie logs whose state is not one of the listed values.
            // Sorting by timestamp and then logId gives a stable ascending order, so the caller's
            // index must count positions in that same order.
            RealmQuery<CallLog> query = realm.where(CallLog.class)
                    .equalTo("uid", uid)
                    .in("type", new String[]{"Photo", "Movie"})
                    .not()
                    .in("state", new Integer[]{
                            110, 111, 112, 113, 114
                    });
            if (logId!= -1) {
                query = query.equalTo("logId", logId);
            }
            RealmResults<CallLog> media = query.sort(new String[]{"timestamp", "logId"}, new Sort[]{Sort.ASCENDING, Sort.ASCENDING}).findAll();
            callLogs = media;
            adapter = new MediaPreviewAdapter(this, callLogs, originTransitionsRegion, viewIdList);
            //数量有变化
            callLogs.addChangeListener(new RealmAdapterListener<CallLog>(adapter, 0, "NotUpdateOnModification") {
                @Override
                public void onDataCountChanged(int count, boolean firstLoad) {
                    // When the live results shrink to zero, for example because every matching log
                    // was removed, there is nothing left to show and the screen closes.
                    if (count == 0) {
                        finish();
                    }
                }
            });
        }
        viewPager.setAdapter(adapter);
        // Jumps to the page without a smooth-scroll animation, so the enter transition starts from
        // the chosen page.
        viewPager.setCurrentItem(index, false);
        // Global layout can fire before the pager has laid out the current page. The listener
        // stays registered until getCurrentItemView finds it, so the transition and playback start
        // exactly once.
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                DragRelativeLayout itemLayout = getCurrentItemView();
                if (itemLayout == null) {
                    return;
                }
                ViewUtils.removeOnGlobalLayoutListener(viewPager, this);
                itemLayout.startTransitions();
                //开始动画  同时开始视频
                ExoVideoView videoView = findItemVideoView();
                // Pages without an exoVideoView only run the transition.
                if (videoView == null) {
                    return;
                }
                videoView.play();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // 关闭activity切换动画
        overridePendingTransition(0, 0);
    }

    @Override
    public void onDestroy() {
        // Detaches the RealmAdapterListener so the results stop notifying the adapter after the
        // activity is gone.
        if (callLogs != null) {
            callLogs.removeAllChangeListeners();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // While a current page view exists, Back is consumed by that page's endTransitions. The
        // default handling only runs when no page is laid out.
        if (getCurrentItemView() != null) {
            getCurrentItemView().endTransitions();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 获取正在预览的item视图
     */
    public final DragRelativeLayout getCurrentItemView() {
        // Child 0 of a ViewPager2 is its internal RecyclerView. findViewByPosition returns null
        // until the current position has been laid out, so callers must handle a null result.
        View recyclerView = viewPager.getChildAt(0);
        if (recyclerView instanceof RecyclerView) {
            RecyclerView.LayoutManager layoutManager = ((RecyclerView) recyclerView).getLayoutManager();
            int currentItem = viewPager.getCurrentItem();
            View view = layoutManager.findViewByPosition(currentItem);
            if (view != null) {
                return view.findViewById(R.id.drag_layout);
            }
        }
        return null;
    }

    /**
     * Pairs a thumbnail view with an id. launch measures the view for the transition rectangle and
     * forwards the id in the view id list.
     */
    public static class MediaViewWrapper {
        public int id;
        public View view;

        public MediaViewWrapper(int id, View view) {
            this.id = id;
            this.view = view;
        }

        public int getId() {
            return id;
        }
    }

    /**
     * Returns null when there is no current page or when that page has no exoVideoView.
     */
    public final ExoVideoView findItemVideoView() {
        ExoVideoView videoView = null;
        DragRelativeLayout itemView = getCurrentItemView();
        if (itemView != null) {
            videoView = itemView.findViewById(R.id.exoVideoView);
        }
        return videoView;
    }

    /**
     * Turns swipe paging between items on or off.
     */
    public void setUserInputEnabled(boolean enabled) {
        viewPager.setUserInputEnabled(enabled);
    }

    /**
     * Opens the preview for every Photo or Movie log of uid, starting at index, or for the single
     * log logId when it is not -1. getLocationInWindow gives window coordinates, and a view that
     * has not been laid out reports a width and height of 0.
     */
    public static void launch(Activity activity, List<MediaViewWrapper> children, String uid, int index, int logId) {
        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        intent.putExtra(EXTRA_UID, uid);
        intent.putExtra(EXTRA_INDEX, index);
        intent.putExtra(EXTRA_LOGID, logId);
        try {
            JSONArray jsonArray = new JSONArray();
            List<Integer> ids = Lists.newArrayList();
            for (MediaViewWrapper wrapper : children) {
                View view = wrapper.view;
                int[] location = new int[2];
                view.getLocationInWindow(location);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("left", location[0]);
                jsonObject.put("top", location[1]);
                jsonObject.put("width", view.getWidth());
                jsonObject.put("height", view.getHeight());
                jsonArray.put(jsonObject);
                ids.add(wrapper.id);
            }
            intent.putExtra(EXTRA_MEDIA_VIEW_INFO, jsonArray.toString());
            // The cast requires the list built above to be an ArrayList, because
            // putIntegerArrayListExtra only accepts that type.
            intent.putIntegerArrayListExtra(EXTRA_VIEW_ID_LIST, (ArrayList<Integer>) ids);
        } catch (JSONException ignore) {}
        activity.startActivity(intent);
        // 关闭activity切换动画
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Variant that parcels one CallLog into the intent. onDidCreate then skips the Realm query and
     * shows just that log at index 0.
     */
    public static void launch(Activity activity, List<MediaViewWrapper> children, CallLog callLog) {
        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        intent.putExtra(EXTRA_CALL_LOG, callLog);
        try {
            JSONArray jsonArray = new JSONArray();
            List<Integer> ids = Lists.newArrayList();
            for (MediaViewWrapper wrapper : children) {
                View view = wrapper.view;
                int[] location = new int[2];
                view.getLocationInWindow(location);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("left", location[0]);
                jsonObject.put("top", location[1]);
                jsonObject.put("width", view.getWidth());
                jsonObject.put("height", view.getHeight());
                jsonArray.put(jsonObject);
                ids.add(wrapper.id);
            }
            intent.putExtra(EXTRA_MEDIA_VIEW_INFO, jsonArray.toString());
            intent.putIntegerArrayListExtra(EXTRA_VIEW_ID_LIST, (ArrayList<Integer>) ids);
        } catch (JSONException ignore) {}
        activity.startActivity(intent);
        // 关闭activity切换动画
        activity.overridePendingTransition(0, 0);
    }

    @NonNull
    @Override
    public String getTrackFrom() {
        return "imagePreview";
    }

    @Override
    public boolean realmRequest() {
        return true;
    }
}
