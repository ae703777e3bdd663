/*
 * Tracks the navigation bar's height and side for activity windows and notifies registered
 * listeners when either changes. The last known height and orientation are restored from a JSON
 * string kept through MMKVUtils when the singleton is built, are updated from window inset
 * callbacks that setUpActivity installs, and are written back after every reported change.
 * Listeners sit in a copy-on-write list, so registering or removing one during a notification is
 * allowed. Orientation codes are 0 unknown, 1 bottom, 2 right and 3 left.
 */
package com.zenrimex.cyvabex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.zenrimex.cyvabex.mmkv.MMKVUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NavigationBarManager {

    /**
     * 获取到导航栏的高度
     * @param context Context
     * @return height of navigation bar
     */
    public final int getNavigationHeight(Context context) {
        // Looks up the system "navigation_bar_height" dimen; when the lookup finds no resource, 0
        // is returned.
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height","dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * Iteration works on a snapshot, so a listener that removes itself inside its callback does
     * not disturb the loop.
     */
    public final List<OnNavigationStateListener> mListenerList = new CopyOnWriteArrayList<>();

    /**
     * Restored in the constructor and used as the baseline for change detection, so no event fires
     * if the first insets match the saved state.
     */
    public int mCurrentHeight = 0;
    public int mCurrentOrientation = 0;

    private NavigationBarManager() {
        // 初始化一下存储的状态
        JSONObject infoObject = null;
        try {
            // A missing or malformed stored string leaves both fields at 0.
            infoObject = new JSONObject(MMKVUtils.getNavigationBarStatusInfo());
        } catch (Throwable t) {
            // JSON相关异常无需关注
        }
        if (infoObject != null) {
            mCurrentHeight = infoObject.optInt("key_height", 0);
            mCurrentOrientation = infoObject.optInt("key_orientation", 0);
        }
    }

    public void setUpActivity(Activity activity) {
        // The full bar height is read once when the listener is installed and each inset pass
        // compares against it.
        final int maxNavigationBarHeight = getNavigationHeight(activity);
        View decorView = activity.getWindow().getDecorView();
        decorView.setOnApplyWindowInsetsListener((view, insets) -> {
            int navigationBarHeight = 0;
            // 0: unknown, 1: bottom, 2: right, 3: left
            int orientation = 0;

            if (insets != null) {
                boolean orientationChanged = false;
                final int stableInsetsBottom = insets.getStableInsetBottom();
                final int stableInsetsRight = insets.getStableInsetRight();
                final int stableInsetsLeft = insets.getStableInsetLeft();

                // 屏幕旋转 或者重叠窗口 等其他不属于导航栏改变候需要忽略掉 防止误报
                if (stableInsetsBottom == maxNavigationBarHeight) {
                    orientation = 1;
                    orientationChanged = true;
                } else if (stableInsetsRight == maxNavigationBarHeight) {
                    orientation = 2;
                    orientationChanged = true;
                } else if (stableInsetsLeft == maxNavigationBarHeight) {
                    orientation = 3;
                    orientationChanged = true;
                }

                //键盘弹出 或者重叠窗口 等需要兼容处理一下 防止误报
                if (orientationChanged) {
                    navigationBarHeight = maxNavigationBarHeight;
                }
            }

            // 高度或者布局变化时需要给外部通知
            if (mCurrentHeight == navigationBarHeight && mCurrentOrientation == orientation) {
                return view.onApplyWindowInsets(insets);
            }
            if (navigationBarHeight > maxNavigationBarHeight) {
                // 特殊处理一下,降低报错
                return view.onApplyWindowInsets(insets);
            }
            // Fields update before the listeners run, so getters called from a callback already
            // see the new values.
            mCurrentHeight = navigationBarHeight;
            mCurrentOrientation = orientation;

            for (OnNavigationStateListener l : mListenerList) {
                l.onNavigationStateChanged(navigationBarHeight, orientation);
            }
            // 保存一下
            try {
                // Saved under the same "key_height" and "key_orientation" keys the constructor
                // reads back.
                JSONObject object = new JSONObject();
                object.put("key_height", navigationBarHeight);
                object.put("key_orientation", orientation);
                MMKVUtils.setNavigationBarStatusInfo(object.toString());
            } catch (JSONException e) {
                // JSON相关异常无需关注
            }
            // Insets still go to the view's default handling, so layout applies them whatever was
            // reported.
            return view.onApplyWindowInsets(insets);
        });
    }

    /**
     * 添加NavigationStateChanged 监听回调
     * @param listener listener
     */
    public void addNavigationStateListener(OnNavigationStateListener listener) {
        // Duplicate registrations are ignored, so each listener is called once per change.
        if (!mListenerList.contains(listener)) {
            mListenerList.add(listener);
        }
    }

    /**
     * 移除NavigationStateChanged 监听回调
     * @param listener listener
     */
    public void removeNavigationStateListener(OnNavigationStateListener listener) {
        mListenerList.remove(listener);
    }

    /**
     * 获取到当前Navigation Bar的高度
     */
    public int getCurrentHeight() {
        return mCurrentHeight;
    }

    /**
     * 获取到当前Navigation Bar的方位
     */
    public int getCurrentOrientation() {
        return mCurrentOrientation;
    }

    /**
     * The instance, and its storage read, is created only when this holder class is first used.
     */
    public static class SingletonHolder {
        public static final NavigationBarManager INSTANCE = new NavigationBarManager();
    }

    public static NavigationBarManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Receives the height in pixels and an orientation code from 0 to 3.
     */
    public interface OnNavigationStateListener {
        void onNavigationStateChanged(int height, int orientation);
    }
}
