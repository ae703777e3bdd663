package com.zenrimex.cyvabex.call;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.zenrimex.cyvabex.base.BaseFragment;
import com.zenrimex.cyvabex.call.bean.CallItem;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import com.zenrimex.cyvabex.utils.LogUtils;

import io.reactivex.ObservableTransformer;

/**
 * Base of the pages of the call screen (incoming, main): reads the call from the arguments
 * ("extra_call_item") and hands it to the page before the page is created.
 */
public abstract class BaseCallFragment extends BaseFragment {

    public abstract String getLogTag();

    public abstract CallItem getCallItem();

    public abstract void onGetCallItem(CallItem callItem);

    @NonNull
    @Override
    public String getTrackFrom() {
        return "call";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // After a restore the saved bundle is used instead of the arguments, even when it lacks
        // the item.
        Bundle bundle = savedInstanceState != null ? savedInstanceState : getArguments();
        CallItem callItem = bundle == null ? null : bundle.getParcelable("extra_call_item");
        // Without an item the page still goes on, and getCallItem may then return null.
        if (callItem == null) {
            LogUtils.e(getLogTag(), hashCode() + " no call item in the arguments, " + this);
        } else {
            // The page gets its call before the base class's onCreate runs.
            onGetCallItem(callItem);
        }
        super.onCreate(savedInstanceState);
        LogUtils.printLog(Log.DEBUG, getLogTag(), hashCode() + " onCreate");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a present item is saved. A page restored without one finds none, because the
        // arguments are not read then.
        if (getCallItem() != null) {
            outState.putParcelable("extra_call_item", getCallItem());
        }
    }

    /** Holds the stream back until the page reaches the given lifecycle event. */
    public final <T> ObservableTransformer<T, T> waitForLifecycle(FragmentEvent event) {
        // Upstream is subscribed only after the first matching event; take(1) ends the wait there.
        return upstream -> upstream.delaySubscription(lifecycle().filter(e -> e == event).take(1));
    }

    /** Whether the page's view is there to lay out. */
    public boolean hasPortraitView() {
        return getView() != null;
    }

    /**
     * Hides the status bar again after a dialog over the page has brought it back, as the
     * conference's pages do (BaseConfFragment.setLandscapeFullScreen).
     */
    public void setLandscapeFullScreen() {
        // No activity when the page is detached; nothing happens then.
        if (getActivity() != null) {
            WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getActivity().getWindow(), getActivity().getWindow().getDecorView());
            // After a swipe the bars come back only for a while and hide again.
            controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            controller.hide(WindowInsetsCompat.Type.statusBars());
        }
    }

    /** Closes the call screen this page is on. */
    public void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.printLog(Log.DEBUG, getLogTag(), hashCode() + " onViewCreated");
    }
}
