package com.zenrimex.cyvabex.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.zenrimex.cyvabex.events.PagePathTracker;
import com.zenrimex.cyvabex.rx.lifecycle.RxFragment;
import com.zenrimex.cyvabex.utils.TrackerUtilsKt;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import com.zenrimex.cyvabex.realm.RealmHelper;
import io.realm.Realm;

/**
 * The app's base fragment, its streams ending with its lifecycle (RxFragment): inflates the layout
 * that getLayoutId names, binds its views, opens a Realm for the fragment's life when realmRequest
 * says so, and reports visibility changes.
 */
public class BaseFragment extends RxFragment implements PagePathTracker {

    private final int layoutId;
    private Unbinder unbinder;

    /** Open from onCreate to onDestroy when realmRequest() is true, else null. */
    public Realm realm;

    public BaseFragment() {
        // 0 means no layout of this class's own: onCreateView leaves the view to the superclass
        // and no views are bound.
        this(0);
    }

    public BaseFragment(@LayoutRes int layoutId) {
        super(layoutId);
        this.layoutId = layoutId;
    }

    @LayoutRes
    protected int getLayoutId() {
        return layoutId;
    }

    /**
     * Read once, in onCreate. A subclass that returns true later gets no Realm opened.
     */
    public boolean realmRequest() {
        return false;
    }

    public String getTrackFrom() {
        return getPageName();
    }

    public String getPageName() {
        return getClass().getSimpleName();
    }

    /** The page path tracking reports this page under: the path it was opened with, then its own page. */
    @Override
    public String getTrackFromPath() {
        return TrackerUtilsKt.getTrackFromPath(getArguments(), this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (realmRequest()) {
            realm = RealmHelper.getInstance();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int id = getLayoutId();
        // With no layout id, the superclass makes the view, which may be null.
        if (id == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(id, container, false);
    }

    /**
     * The views are bound once the view is whole, as BaseDialogFragment binds them:
     * FixBottomDialogFragment adds its sheet's content after this class has inflated the layout.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only views of a layout inflated here are bound, so onDestroyView has something to unbind
        // only in that case.
        if (getLayoutId() != 0) {
            unbinder = ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment is not in view, so resuming or pausing it reports nothing.
        // onHiddenChanged reports that change instead.
        if (!isHidden()) {
            onVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            onInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Sent whatever the resumed state, so showing a paused fragment still calls onVisible.
        if (hidden) {
            onInvisible();
        } else {
            onVisible();
        }
    }

    /** The fragment came into view: resumed while shown, or shown while resumed. */
    public void onVisible() {
    }

    /** The fragment left the view. */
    public void onInvisible() {
    }

    /** Closes the page: finishes the host activity, if still attached (as TrackedFragment). */
    public void finish() {
        android.app.Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Cleared so a later view of the same fragment binds afresh and a second onDestroyView
            // does not unbind twice.
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (realm != null) {
            realm.close();
            // Cleared so a null realm means closed once the fragment is destroyed.
            realm = null;
        }
    }
}
