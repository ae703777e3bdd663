package com.zenrimex.cyvabex.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;

import com.cyvabex.R;
import com.zenrimex.cyvabex.events.PagePathTracker;
import com.zenrimex.cyvabex.rx.lifecycle.RxAppCompatActivity;
import com.zenrimex.cyvabex.utils.TrackerUtilsKt;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * The app's activity base: its streams end with its lifecycle (RxAppCompatActivity). onCreate asks
 * onPreCreate whether to go on, then onActivityCreate lays out getLayoutId (with its data binding
 * when the layout has one), sets up the toolbar titled getToolbarTitle, and hands over to
 * onCreateContent.
 */
public abstract class BaseSupportActivity<B> extends RxAppCompatActivity implements PagePathTracker {

    /** The data binding of the layout, when it is a binding layout; else null. */
    public B binding;

    public Toolbar toolbar;

    public B getBinding() {
        return binding;
    }

    @LayoutRes
    public int getLayoutId() {
        return 0;
    }

    public String getToolbarTitle() {
        return null;
    }

    /** Whether the layout's toolbar (R.id.toolbar) is set up as the action bar. */
    protected boolean hasToolbar() {
        return true;
    }

    /** The name this screen is logged and tracked under. */
    public String getClassTag() {
        return getClass().getSimpleName();
    }

    @Override
    public String getTrackFrom() {
        return getClassTag();
    }

    @Override
    public String getTrackFromPath() {
        return TrackerUtilsKt.getTrackFromPath(getIntent().getExtras(), this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When onPreCreate returns false, the screen gets no layout, binding, toolbar or
        // onCreateContent.
        if (onPreCreate(savedInstanceState)) {
            onActivityCreate(savedInstanceState);
        }
    }

    /** Returns false to stop before the content is made (the subclass then finishes itself). */
    public boolean onPreCreate(@Nullable Bundle savedInstanceState) {
        return true;
    }

    @SuppressWarnings("unchecked")
    public boolean onActivityCreate(@Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
            // The first child of android.R.id.content is the root of the layout just set.
            View root = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            // Data binding layouts tag their root with "layout/" and the layout name. Only such
            // roots are bound, so a plain layout leaves binding null.
            if (root != null && root.getTag() instanceof String && ((String) root.getTag()).startsWith("layout/")) {
                // Unchecked: B must be the binding class generated for getLayoutId's layout, or a
                // ClassCastException comes where binding is used.
                binding = (B) DataBindingUtil.bind(root);
            }
        }
        // When the layout has no R.id.toolbar, toolbar stays null and no action bar is set.
        toolbar = hasToolbar() ? findViewById(R.id.toolbar) : null;
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            String title = getToolbarTitle();
            // A null title leaves the action bar's default title.
            if (title != null && getSupportActionBar() != null) {
                getSupportActionBar().setTitle(title);
            }
        }
        onCreateContent(savedInstanceState);
        return true;
    }

    /** Fills the laid-out screen. */
    public void onCreateContent(@Nullable Bundle savedInstanceState) {
    }

    /** The animator of the fragment stack this activity hosts; null keeps the stack's default. */
    public FragmentAnimator createFragmentAnimator() {
        return null;
    }

    /** Goes back to the first page of the fragment stack, or closes the screen when already there. */
    public void popToRoot() {
        FragmentManager fm = getSupportFragmentManager();
        // Pops entry 1 and everything above it, leaving only entry 0. For example, with 4 entries,
        // entries 1 to 3 go. With 0 or 1 entries there is nowhere to go back to, so the screen
        // closes.
        if (fm.getBackStackEntryCount() > 1) {
            fm.popBackStack(fm.getBackStackEntryAt(1).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else {
            finish();
        }
    }
}
